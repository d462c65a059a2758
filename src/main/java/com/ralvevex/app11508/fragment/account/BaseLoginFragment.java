/*
 * Base for login screens: it holds the colour settings that subclasses use and supplies no
 * presenter. The suffix colour defaults to white, while the brand colour and paint flag start at
 * 0.
 */
package com.ralvevex.app11508.fragment.account;

import android.graphics.Color;

import com.ralvevex.app11508.base.fragment.BaseFragment;
import com.ralvevex.app11508.base.fragment.BasePresenter;

public abstract class BaseLoginFragment extends BaseFragment {

    protected int suffixColor = Color.WHITE;
    protected int brandColor;
    protected int suffixPaintFlag;

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

}
