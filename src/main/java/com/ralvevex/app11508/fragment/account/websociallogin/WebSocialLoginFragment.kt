/*
 * Hosts a WebView that opens the backend's external login page for a provider. It watches each
 * navigation for the fixed redirect address and takes the access token from it. The token goes
 * with the provider to LoginPresenter, which answers through onLoginSuccess or onLoginError; both
 * hide the progress bar, then tell the listener or show a toast. A provider asked for before
 * onViewCreated waits in pendingProvider and is loaded there, and currentProvider records which
 * provider the redirect belongs to.
 */
package com.ralvevex.app11508.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.fragment.account.login.LoginContract
import com.ralvevex.app11508.fragment.account.login.LoginPresenter
import com.ralvevex.app11508.model.network.LoginTypeModel
import com.ralvevex.app11508.util.toast.showErrorToast
import timber.log.Timber

/**
 * Signs in through a provider's web page (Facebook, Google...). The backend's external login page
 * ends on a redirect that carries the provider's access token; that token is exchanged for the
 * app's tokens and the login listener is told. loadSocialLogin may come before the view exists
 * (the fragment transaction is still pending), so the provider waits until it does.
 */
class WebSocialLoginFragment : BaseFragment(), LoginContract.View {

    /**
     * Set by newInstance; when it is null, a successful login only hides the progress bar.
     */
    private var onLoginCompletedListener: OnLoginCompletedListener? = null
    private lateinit var baseContract: BaseContract
    /**
     * Built in onViewCreated with this fragment as its view, so it is null before then and each
     * new view gets a new one.
     */
    private var presenter: LoginPresenter? = null

    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Holds one provider: a second call before the view exists replaces the first.
     */
    private var pendingProvider: String? = null
    /**
     * Set only when a page is actually loaded; a redirect with no provider set ends in the error
     * toast.
     */
    private var currentProvider: String? = null

    override fun getPresenter(): BasePresenter? = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement BaseContract; it gives the appId query value and is
        // handed to the presenter.
        baseContract = context as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_web_social_login, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = LoginPresenter(this, view.context, baseContract)
        progressBar = view.findViewById(R.id.progress_bar)
        webView = view.findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                // Every navigation passes through handleRedirect: true stops the WebView from
                // loading the URL, and false lets it load as usual.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                        handleRedirect(url)

                override fun onPageFinished(view: WebView, url: String) {
                    // Runs for every finished page, the provider's own pages included.
                    progressBar?.visibility = View.GONE
                }
            }
        }
        // Cleared before the call, so loadSocialLogin, which now finds a WebView, loads the page
        // instead of parking the provider again.
        pendingProvider?.let {
            pendingProvider = null
            loadSocialLogin(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view; a later loadSocialLogin parks the provider until a new view is
        // created.
        webView = null
        progressBar = null
    }

    /**
     * Opens the provider's login page, or keeps the provider until the view exists.
     */
    fun loadSocialLogin(provider: String) {
        Timber.d("loadSocialLogin $provider")
        // A local copy, so the null check holds for the rest of the method.
        val webView = webView
        if (webView == null) {
            pendingProvider = provider
            return
        }
        currentProvider = provider
        progressBar?.visibility = View.VISIBLE
        // For provider Google and appId 7 this gives the login page with query
        // provider=Google&appId=7&redirect_uri=…, and appendQueryParameter encodes each value.
        val url = Uri.parse(Configuration.SERVER_API_URL + EXTERNAL_LOGIN_PATH).buildUpon()
                .appendQueryParameter("provider", provider)
                .appendQueryParameter("appId", baseContract.appId.toString())
                .appendQueryParameter("redirect_uri", REDIRECT_URI)
                .build()
                .toString()
        webView.loadUrl(url)
    }

    /**
     * The final redirect carries access_token in its fragment or query; it is taken over here and
     * not loaded.
     */
    private fun handleRedirect(url: String): Boolean {
        // Only the redirect address is taken over; any other URL returns false and loads normally.
        if (!url.startsWith(REDIRECT_URI)) return false
        val uri = Uri.parse(url)
        // Prefixing '?' lets the fragment be read as a query: for the fragment
        // access_token=abc&type=x, getQueryParameter(access_token) gives abc.
        val fragmentParams = uri.fragment?.let { Uri.parse("?$it") }
        // A token in the query wins over one in the fragment.
        val accessToken = uri.getQueryParameter(ACCESS_TOKEN) ?: fragmentParams?.getQueryParameter(ACCESS_TOKEN)
        val provider = currentProvider
        // A missing or empty token, or no provider, ends in the generic error toast, and the
        // redirect is still taken over.
        if (accessToken.isNullOrEmpty() || provider == null) {
            onLoginError(R.string.SOMETHING_WENT_WRONG, null)
        } else {
            progressBar?.visibility = View.VISIBLE
            presenter?.requestExternalLogin(accessToken, provider)
        }
        // Always true here, so the redirect page itself is never loaded.
        return true
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        progressBar?.visibility = View.GONE
        onLoginCompletedListener?.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        progressBar?.visibility = View.GONE
        // context is null once the fragment is detached, and then no toast is shown.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }

    /**
     * Login types are not requested from this fragment's code; the contract still requires both
     * callbacks.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}

    companion object {
        val TAG: String = WebSocialLoginFragment::class.java.simpleName

        private const val EXTERNAL_LOGIN_PATH = "Account/ExternalLogin"
        private const val REDIRECT_URI = "https://localhost/social-login-done"
        private const val ACCESS_TOKEN = "access_token"

        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment =
                WebSocialLoginFragment().apply {
                    this.onLoginCompletedListener = onLoginCompletedListener
                }
    }
}
