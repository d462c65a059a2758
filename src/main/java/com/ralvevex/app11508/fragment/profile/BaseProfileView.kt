/*
 * Callback a profile view receives when loading its profile fails.
 */
package com.ralvevex.app11508.fragment.profile

import androidx.annotation.StringRes

interface BaseProfileView {
    fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?)
}
