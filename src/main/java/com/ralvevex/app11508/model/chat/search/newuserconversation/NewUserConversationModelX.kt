package com.ralvevex.app11508.model.chat.search.newuserconversation

/**
 * First and last name joined by a space; a missing part is left out.
 */
fun NewUserConversationModel.getFullName() = listOfNotNull(firstName, lastName).joinToString(" ")
