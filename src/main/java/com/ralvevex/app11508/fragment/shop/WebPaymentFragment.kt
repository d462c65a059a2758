/*
 * Runs a web payment inside a WebView. The page URL and a fromShop flag come from newInstance, and
 * a WebViewClient checks each navigation for a success marker. On success, the fragment pops
 * itself off the back stack and asks the navigation controller for the approved screen, passing
 * the flag along. A brand-colored spinner is shown until a page finishes loading, the keyboard is
 * hidden on pause, and the drawer stays off.
 */
package com.ralvevex.app11508.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.setVisible
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

class WebPaymentFragment: Fragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController

    companion object {
        val TAG: String = WebPaymentFragment::class.java.simpleName
        private const val URL_EXTRA = "URL_EXTRA"
        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        /**
         * These are matched as substrings of navigated URLs, so any URL that contains one counts,
         * whatever host or query surrounds it.
         */
        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"

        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val fragment = WebPaymentFragment()
            val bundle = Bundle()
            bundle.putString(URL_EXTRA, url)
            bundle.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a MenuActivity host; onViewCreated and onPaymentSuccess rely on this having run
        // first.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar: View = requireView().findViewById(R.id.statusBar)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.getBrandColor())

        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            // Returning the default result lets the WebView load every URL itself, the success URL
            // included. The check only starts navigation as a side effect.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")
                when {
                    url.contains(SUCCESS) -> {
                        Timber.d("shouldOverrideUrlLoading, success")
                        onPaymentSuccess()
                    }
                    url.contains(FAIL) || url.contains(CANCEL) -> {
                        Timber.d("shouldOverrideUrlLoading, fail or cancel")
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Called after every page finish, not just the first, so setVisible(false) repeats
                // on each later load or redirect.
                requireView().findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
            }
        }

        webView.settings.apply {
            // Turned on for the loaded page; the SuppressLint on onViewCreated silences the lint
            // warning this setting raises.
            javaScriptEnabled = true
        }
        webView.loadUrl(arguments?.getString(URL_EXTRA))
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")
        // Pops this fragment before navigating, so it leaves the back stack before the approved
        // screen is opened.
        fragmentManager!!.popBackStack()
        // A missing flag defaults to false, which the approved screen treats as a booking.
        menuController.getNavigationController().goWebPaymentApproved(arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

}
