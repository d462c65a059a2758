/*
 * Declares a field-less class; instances carry no data beyond their type.
 */
package com.ralvevex.app11508.model.eventbus.shop

class UpdateFreeCounterEvent
