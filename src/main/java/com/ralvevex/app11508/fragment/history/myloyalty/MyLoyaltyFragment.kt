/*
 * Shows the user's loyalty entries as a divided vertical list inside a card. It takes
 * MenuController from the host on attach. Once the view exists, it builds the list and a
 * MyLoyaltyPresenter and requests data at once. Each onLoyaltyReceived result then shows or hides
 * the card.
 */
package com.ralvevex.app11508.fragment.history.myloyalty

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
import com.ralvevex.app11508.model.account.MyLoyaltyModel
import com.ralvevex.app11508.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    override fun getPresenter(): MyLoyaltyContract.Presenter = presenter

    companion object {

        fun newInstance(): MyLoyaltyFragment {
            return MyLoyaltyFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val context = recycler.context
        val drawable = ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter is set up before the presenter exists, so onLoyaltyReceived always finds
        // recyclerAdapter initialized.
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // presenter is assigned only here, so calling getPresenter before onViewCreated throws
        // UninitializedPropertyAccessException.
        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    /**
     * An empty list hides the whole card and leaves the adapter's earlier items untouched. A
     * non-empty list shows the card and hands the list to the adapter.
     */
    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.setVisible(false)
        }
    }
}
