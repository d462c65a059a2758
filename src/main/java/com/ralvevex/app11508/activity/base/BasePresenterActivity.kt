/*
 * Tears down the subclass's presenter after the base activity's own onDestroy has run.
 */
package com.ralvevex.app11508.activity.base

import com.ralvevex.app11508.base.fragment.BasePresenter

abstract class BasePresenterActivity: BaseActivity() {

    protected abstract fun getPresenter(): BasePresenter

    override fun onDestroy() {
        super.onDestroy()
        getPresenter().onDestroy()
    }
}
