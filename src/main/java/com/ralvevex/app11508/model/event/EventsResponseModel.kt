package com.ralvevex.app11508.model.event

/**
 * One page of events; isLast tells that no more pages follow.
 */
data class EventsResponseModel(
    val data: List<Event>,
    val isLast: Boolean
)
