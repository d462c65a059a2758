package com.ralvevex.app11508.util.toast

/**
 * The kind of message a toast carries.
 */
enum class ToastType {
    SUCCESS,
    ERROR,
    INFO,
    SIMPLE
}
