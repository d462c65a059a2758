/*
 * Makes a 20-character id, each character drawn independently by a fresh java.util.Random from the
 * 36 lowercase letters and digits.
 */
package com.ralvevex.app11508.util

import java.util.Random

fun generateChatRandomId(): String {
    return buildString {
        val rnd = Random()
        for (i in 0 until ID_LENGTH) {
            this.append(ID_ALPHABET[rnd.nextInt(ID_ALPHABET.length)])
        }
    }
}

private const val ID_LENGTH = 20
private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"
