package com.ralvevex.app11508.model.feed

/**
 * A complaint about a post; reason is the index of the chosen report option.
 */
data class ReportModel(val feedId: Int, val reason: Int)
