/*
 * Field-less class, so only its type carries meaning to receivers.
 */
package com.ralvevex.app11508.model.eventbus

class DrawerOpenedEvent
