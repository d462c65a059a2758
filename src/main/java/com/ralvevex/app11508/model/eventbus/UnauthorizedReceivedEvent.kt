/*
 * Field-less class whose type alone tells receivers something happened.
 */
package com.ralvevex.app11508.model.eventbus

class UnauthorizedReceivedEvent
