package com.ralvevex.app11508.base.fragment

import androidx.fragment.app.Fragment

/**
 * Base of every screen fragment: its presenter is torn down together with the fragment.
 */
abstract class BaseFragment : Fragment() {

    /**
     * May be null for fragments without a presenter.
     */
    protected open fun getPresenter(): BasePresenter? = null

    override fun onDestroy() {
        super.onDestroy()
        getPresenter()?.onDestroy()
    }
}
