/*
 * Shows one event's details and reloads them on pull to refresh; the event id comes from the
 * fragment arguments under EXTRA_EVENT_ID. onViewCreated builds EventDetailsPresenter, hides the
 * attend row and starts the first load. The presenter answers through onLoadEventSuccess or
 * onRequestError. A successful load runs fillData, initViews and setListeners in that order; each
 * is open to subclasses, which must call super. Subclasses supply the layout and the way the
 * toolbar shows its title.
 */
package com.ralvevex.app11508.fragment.events.details

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import timber.log.Timber

/**
 * One event loaded by the id in the arguments: picture, name, description, place, and the attend
 * button that subscribes or unsubscribes. Subclasses style the toolbar and the attend button.
 */
abstract class BaseEventDetailsFragment : BaseFragment(), EventDetailsContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseEventDetailsFragment::class.java.simpleName
        /**
         * Read by onRefresh, which forces arguments non-null, so arguments must be set. If this
         * key is missing, Bundle.getLong yields 0 and event 0 is requested.
         */
        private const val EXTRA_EVENT_ID = "EXTRA_EVENT_ID"
    }

    /**
     * Set in onAttach through castActivity, so the host activity must be a MenuController.
     */
    protected lateinit var menuController: MenuController
    /**
     * Built in onViewCreated; subclasses may use it only from then on.
     */
    protected lateinit var presenter: EventDetailsContract.Presenter

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val imageIv by view<ImageView>(R.id.image)
    private val nameTv by view<TextView>(R.id.title)
    private val descriptionTv by view<TextView>(R.id.description)
    protected val locationTv by view<TextView>(R.id.location)
    protected val containerAttendLl by view<LinearLayout>(R.id.container_attend)
    protected val attendIconIv by view<ImageView>(R.id.attend_icon)
    protected val attendTv by view<TextView>(R.id.attend_text)

    abstract fun setToolbarTitle(title: String)

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun getPresenter(): BasePresenter = presenter

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = EventDetailsPresenter(this, menuController)
        refreshLayout.setOnRefreshListener(this)
        // INVISIBLE rather than GONE, so the row keeps its space until the event loads. initViews
        // then chooses between VISIBLE and GONE.
        containerAttendLl.visibility = View.INVISIBLE
        // Goes through the refresh path so the spinner also shows during the first load.
        onRefresh()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and falls back to the EVENTS string while the presenter has no
        // title.
        setToolbarTitle(presenter.serverTitle() ?: getString(R.string.EVENTS))
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onRefresh() {
        refreshLayout.isRefreshing = true
        presenter.loadEventDetails(arguments!!.getLong(EXTRA_EVENT_ID))
    }

    override fun onLoadEventSuccess(event: Event) {
        // Stops the spinner, then fills the views. These three steps run again on every reload,
        // and setOnClickListener replaces the earlier listener instead of adding a second one.
        refreshLayout.isRefreshing = false
        fillData(event)
        initViews(event)
        setListeners(event)
    }

    @CallSuper
    open fun fillData(event: Event) {
        nameTv.text = event.name
        descriptionTv.text = event.description
        menuController.imageDownloader.downloadArtyGeekImage(imageIv, event.image, R.drawable.image_placeholder)
    }

    /**
     * The attend button shows only while the user may still change the subscription.
     */
    @CallSuper
    open fun initViews(event: Event) {
        // For example, an event the user already attends stays visible even when canSubscribe is
        // false.
        containerAttendLl.visibility =
                if (event.canSubscribe || event.isSubscribed) View.VISIBLE else View.GONE
    }

    @CallSuper
    open fun setListeners(event: Event) {
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // No event data is passed, so the presenter works from the event it loaded last.
            presenter.onEventAttendClicked()
        }
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // context is null once the fragment has detached; the error is then dropped without a
        // toast.
        context?.let { showErrorToast(it, errorId, errorMsg) }
    }
}
