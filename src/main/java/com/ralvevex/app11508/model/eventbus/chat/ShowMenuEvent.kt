/*
 * Field-less class; receivers get no data beyond its type.
 */
package com.ralvevex.app11508.model.eventbus.chat

class ShowMenuEvent
