/*
 * Empty marker interface; here only ChatMessageReceivedEvent implements it.
 */
package com.ralvevex.app11508.model.eventbus

interface Event
