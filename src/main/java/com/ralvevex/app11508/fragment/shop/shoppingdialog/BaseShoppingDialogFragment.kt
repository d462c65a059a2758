/*
 * Shows a dialog whose two buttons each close it and post an event on the default EventBus: one
 * for the shop categories, one for the cart. Subclasses supply the layout and the button styling.
 * The host activity, stored as MenuController in onCreate, provides the brand values that the
 * styling reads once the view exists.
 */
package com.ralvevex.app11508.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11508.model.shop.GoToCartEvent
import com.ralvevex.app11508.util.extension.android.view
import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }

    protected lateinit var menuController: MenuController

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a MenuActivity, or this cast throws. Setting it in onCreate makes it
        // available before initButton runs from onViewCreated.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /** Styles the dialog buttons for the concrete theme. */
    protected abstract fun initButton()

    private fun initView() {
        // Subclass styling is applied before the click listeners are attached.
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    private fun onContinueShoppingClicked() {
        // Each click dismisses first and posts second, so the dialog is closing by the time any
        // subscriber reacts to the event.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }
}
