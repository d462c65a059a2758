package com.ralvevex.app11508.model.feedback

import android.os.Parcelable

/**
 * A question of a feedback survey; each kind carries its own id.
 */
abstract class BaseQuestion : Parcelable {
    abstract val text: String?
}
