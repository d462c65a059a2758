/*
 * Shows the screen confirming an approved web payment. The toolbar and status bar get the shared
 * style, the thanks button is drawn in the brand color, and tapping it hands control to
 * PaymentCompletionHelper. The fromShop flag stored by newInstance decides whether this counts as
 * a shop purchase or a booking. The navigation drawer stays off on this screen.
 */
package com.ralvevex.app11508.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.activity.menu.PaymentCompletionHelper
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.stylefactory.filledRoundedButtonBg
import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController

    companion object {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName
        /**
         * Argument key read back in onThanksClicked; in this class, only newInstance writes it.
         */
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the host is a MenuActivity. It is set here so
        // that onViewCreated and the click handler can use it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_payment_approved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar: View = requireView().findViewById(R.id.statusBar)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val thanksBtn = requireView().findViewById<TextView>(R.id.thanksBtn)
        val resources = thanksBtn.resources
        thanksBtn.background = resources.filledRoundedButtonBg(menuController.getBrandColor())
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The title is set again on every resume, after the toolbar styling applied in
        // onViewCreated.
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")
        // Comparing with true also covers missing data: null arguments or an absent key both lead
        // to the booking path.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) == true) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

}
