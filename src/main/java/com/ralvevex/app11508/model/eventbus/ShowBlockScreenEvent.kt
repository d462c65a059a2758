/*
 * Field-less class; receivers can only react to its type arriving.
 */
package com.ralvevex.app11508.model.eventbus

class ShowBlockScreenEvent
