package com.ralvevex.app11508.model.chat.chatmember

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun ChatMember.getFullName() = listOfNotNull(firstName, lastName).joinToString(" ")
