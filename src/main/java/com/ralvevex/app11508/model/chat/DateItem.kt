package com.ralvevex.app11508.model.chat

import java.util.Date

/**
 * Date header of the chat room list; date is the start of the day it heads.
 */
class DateItem : ListItem {

    lateinit var date: Date

    override val type: Int
        get() = ListItem.TYPE_DATE
}
