/*
 * Data class wrapping a single Coordinates value, compared by value.
 */
package com.ralvevex.app11508.model.eventbus.chat

import com.ralvevex.app11508.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
