package com.ralvevex.app11508.base.fragment

import androidx.fragment.app.Fragment

/**
 * Base of every screen fragment: its presenter, made anew in each onViewCreated, is torn down
 * together with the view, so no request answers into a view that is gone.
 */
abstract class BaseFragment : Fragment() {

    /**
     * May be null for fragments without a presenter.
     */
    protected open fun getPresenter(): BasePresenter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        getPresenter()?.onDestroy()
    }
}
