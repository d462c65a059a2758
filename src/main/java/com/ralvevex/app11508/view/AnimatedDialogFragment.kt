package com.ralvevex.app11508.view

import androidx.fragment.app.DialogFragment

import com.ralvevex.app11508.R
import com.ralvevex.app11508.base.fragment.BasePresenter

/**
 * A dialog fragment whose window fades in when shown and out when dismissed. Its presenter is torn
 * down together with it.
 */
abstract class AnimatedDialogFragment : DialogFragment() {

    protected abstract fun getPresenter(): BasePresenter?

    override fun onStart() {
        dialog?.window?.setWindowAnimations(R.style.AnimatedDialogWindow)
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }
}
