/*
 * Shows a list of notifications inside a card that holds a RecyclerView. onAttach captures the
 * host as a MenuController, which is later passed to both the adapter and the presenter.
 * onViewCreated sets up the list, builds a MyNotificationPresenter and asks it for the
 * notifications. Results come back through onNotificationReceived, which either fills the adapter
 * or hides the card. The adapter must exist before that callback can run.
 */
package com.ralvevex.app11508.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11508.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    private lateinit var menuController: MenuController

    private lateinit var presenter: MyNotificationContract.Presenter
    override fun getPresenter(): MyNotificationContract.Presenter = presenter

    companion object {
        fun newInstance() = MyNotificationFragment()
    }

    private val card by view<CardView>(R.id.card)
    private val recycler by view<RecyclerView>(R.id.recycler)

    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController; otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The drawable comes from the RecyclerView's own context, and the possibly null result is
        // passed straight to the divider decoration.
        val dividerDrawable = ContextCompat.getDrawable(
                recycler.context!!,
                R.drawable.recycler_profile_line_divider
        )
        recycler.addItemDecoration(LineDividerItemDecorator(dividerDrawable))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // The adapter is created before the presenter, because onNotificationReceived uses the
        // lateinit recyclerAdapter and would throw if it were still unset.
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // A fresh presenter is built on every onViewCreated, so each time the view is recreated
        // the list is requested again.
        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list only hides the card. Items the adapter already holds are not cleared.
        if (notifications.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }
}
