package com.ralvevex.app11508.util.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose methods do nothing, so only the needed ones are overridden.
 */
open class SimpleTextWatcher : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {}
}
