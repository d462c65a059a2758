/*
 * Lets the user pick one of three report reasons for a feed item and submit it. The click handler
 * checks that a radio button is chosen and sends a user without a token to sign-in. Otherwise it
 * builds a ReportModel from the feed id in the arguments and the chosen index, starts the button's
 * progress animation and hands the model to ReportFeedPresenter. The presenter answers through
 * onReportFeedSuccess or onReportFeedError, which finish the button state and show a toast,
 * leaving the screen on success. menuController, set in onAttach, must exist before onViewCreated
 * builds the presenter.
 */
package com.ralvevex.app11508.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.feed.ReportModel
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: ReportFeedContract.Presenter
    /**
     * The buttons are looked up through requireView() on first use, so the array must not be read
     * before the view exists; here it is first read on a click. The array order gives the reason
     * index, so reportOption1 is 0.
     */
    private val radioButtons: Array<AppCompatRadioButton> by lazy {
        arrayOf<AppCompatRadioButton>(
                requireView().findViewById<AppCompatRadioButton>(R.id.reportOption1),
                requireView().findViewById<AppCompatRadioButton>(R.id.reportOption2),
                requireView().findViewById<AppCompatRadioButton>(R.id.reportOption3)
        )
    }

    // Delays UI follow-ups until the report button has finished morphing
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * The host activity is stored as MenuController, which onViewCreated then needs for toolbar
     * styling, the presenter and the brand colour.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController,
                requireView().findViewById<Toolbar>(R.id.toolbar),
                requireView().findViewById<View>(R.id.statusBar))
        presenter = ReportFeedPresenter(this, menuController)
        val reportButton = requireView().findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.getBrandColor())
        reportButton.setOnClickListener { view -> onReportClicked(view) }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    /**
     * presenter is lateinit and assigned in onViewCreated, so calling this earlier throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun onReportClicked(view: View) {
        Timber.tag(TAG).v("onReportClicked")
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        // Without a token no report is sent, and the user is sent to sign-in instead.
        if (menuController.getAccountManager().isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.getNavigationController().goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { radioButton -> radioButton.isChecked }
    }

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")
        // The id falls back to -1 when the argument is missing, which happens when the fragment
        // was not built via newInstance; that -1 is sent in the report unchanged.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val chosenIndex = chosenIndex()
        val report = ReportModel(feedId, chosenIndex)
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(report)
    }

    /**
     * This returns -1 when nothing is checked, but requestReportFeed runs only after
     * isSomethingChosen passed, so the result is 0, 1 or 2; for example, reportOption2 checked
     * gives 1.
     */
    private fun chosenIndex(): Int {
        return radioButtons.indexOfFirst { radioButton -> radioButton.isChecked }
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        // The success state is set at once, while the toast and popBackStack go through
        // afterMorphingExecutor, so leaving the screen follows the morph.
        afterMorphingExecutor.runPending({
            showToast(context!!, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        })
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")
        // Unlike success, the button's error state is also set inside the pending block, together
        // with the toast; errorId and errorMsg may each be null and are both passed on.
        afterMorphingExecutor.runPending({
            requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        })
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {

        val TAG = ReportFeedFragment::class.java!!.getSimpleName()

        private val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The feed id is stored in the arguments Bundle, which Android restores when it recreates
         * the fragment.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val instance = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            instance.arguments = args
            return instance
        }
    }
}
