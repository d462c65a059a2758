package com.ralvevex.app11508.model

/**
 * One page of a list: its items, and whether it is the last page.
 */
data class PaginationResponse<T>(
    val data: List<T>,
    val isLast: Boolean
)
