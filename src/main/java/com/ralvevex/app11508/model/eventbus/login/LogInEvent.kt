/*
 * Declares a field-less class, so instances differ only by identity.
 */
package com.ralvevex.app11508.model.eventbus.login

class LogInEvent
