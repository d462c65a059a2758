package com.ralvevex.app11508.view

import androidx.fragment.app.DialogFragment

import com.ralvevex.app11508.R

/**
 * A dialog fragment whose window fades in when shown and out when dismissed.
 */
abstract class AnimatedDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.windowAnimations = R.style.AnimatedDialogWindow
    }
}
