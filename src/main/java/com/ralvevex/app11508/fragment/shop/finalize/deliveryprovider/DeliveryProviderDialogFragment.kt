/*
 * Shows a bottom sheet that lists delivery providers and reports the one the user picks through a
 * callback. newInstance stores the provider list in the arguments bundle and the callback in a
 * field. onCreate then takes the menu controller from the host activity and, if needed, the
 * callback from the parent fragment. Only after that does onViewCreated build the lazy adapter and
 * fill it from the arguments.
 */
package com.ralvevex.app11508.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11508.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.dialog_fragment_delivery_provider.*

import timber.log.Timber

class DeliveryProviderDialogFragment : BottomSheetDialogFragment() {

    private lateinit var menuController : MenuController
    private lateinit var onSelectDeliveryProviderListener: (DeliveryProvider) -> Unit

    /**
     * Built on first access and captures both lateinit fields, so it must not be touched before
     * onCreate has set them, or an UninitializedPropertyAccessException is thrown.
     */
    val recyclerAdapter by lazy {
        DeliveryProviderRecyclerAdapter(menuController, onSelectDeliveryProviderListener)
    }

    companion object {
        val TAG = DeliveryProviderDialogFragment::class.java.simpleName

        /**
         * Key under which newInstance stores the provider list and initRecycler reads it back.
         */
        private const val DELIVERY_PROVIDES_PREF = "DELIVERY_PROVIDES_PREF"

        fun newInstance(deliveryProviders: ArrayList<DeliveryProvider>,
                        listener: (DeliveryProvider) -> Unit): DeliveryProviderDialogFragment {
            val instance = DeliveryProviderDialogFragment()
            instance.setUpFragment(deliveryProviders, listener)
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the host activity is not a MenuActivity. It must run before
        // the adapter is first built.
        menuController = activity as MenuActivity
        if (!::onSelectDeliveryProviderListener.isInitialized) {
            // Recreated by the system, not through newInstance: the listener is the host screen's.
            onSelectDeliveryProviderListener = (parentFragment as BaseFinalizePurchaseFragment).onDeliveryChangedListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        return inflater.inflate(R.layout.dialog_fragment_delivery_provider, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initRecycler()
        closeDialogIv.setOnClickListener { dismiss() }
    }

    private fun initRecycler() {
        // Null when no arguments were set. The list is handed to the adapter's addAll unchanged.
        val flags = arguments?.getParcelableArrayList<DeliveryProvider>(DELIVERY_PROVIDES_PREF)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = recyclerAdapter
        // The non-null assertion throws if the view has no context. Each call adds another divider
        // decoration to this recycler.
        recyclerView.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recyclerView.context!!, R.drawable.recycler_payment_methods_divider_violet)))
        recyclerAdapter.addAll(flags)
    }

    private fun setUpFragment(deliveryProviders: ArrayList<DeliveryProvider>,
                              listener: (DeliveryProvider) -> Unit) {
        // The listener is kept only in this field, not in the arguments bundle, so a dialog the
        // system recreates takes it from its host in onCreate.
        onSelectDeliveryProviderListener = listener
        val args = Bundle()
        args.putParcelableArrayList(DELIVERY_PROVIDES_PREF, deliveryProviders)
        // The bundle survives recreation, so the provider list is still there after the system
        // rebuilds the dialog.
        arguments = args
    }
}
