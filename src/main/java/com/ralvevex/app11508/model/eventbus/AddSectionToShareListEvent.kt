/*
 * Immutable value pairing a checked flag with an Int section id.
 */
package com.ralvevex.app11508.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
