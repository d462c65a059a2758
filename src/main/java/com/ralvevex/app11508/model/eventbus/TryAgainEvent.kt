/*
 * Empty class; its type alone is the signal, no payload carried.
 */
package com.ralvevex.app11508.model.eventbus

class TryAgainEvent
