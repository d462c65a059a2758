package com.ralvevex.app11508.base.fragment

import androidx.fragment.app.Fragment

/**
 * Base of every screen fragment: its presenter is torn down together with the fragment.
 */
abstract class BaseFragment : Fragment() {

    /**
     * May be null for fragments without a presenter.
     */
    protected abstract fun getPresenter(): BasePresenter?

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }
}
