/*
 * Shows a bottom sheet with a horizontal list of additional services and a next button. Before it
 * is shown, the host must call setAdditions to store the services, category name and description
 * in the arguments. It must also call the three listener setters, because each listener is
 * lateinit and is read during view creation, on click or on dismiss. Item clicks go to the item
 * listener. The next button passes the stored name and description onward, and any dismissal
 * reports a collapse.
 */
package com.ralvevex.app11508.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11508.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    /**
     * If any listener is read before its setter has run, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private lateinit var menuController: MenuController
    private lateinit var categoryName: String
    private lateinit var description: String

    private val additionalServicesRv by view<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn by view<Button>(R.id.next_button)

    companion object {
        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"
        private const val EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME"
        private const val EXTRA_DESCRIPTION = "EXTRA_DESCRIPTION"
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        fun newInstance() = SubstanceBookingAdditionalServicesPanelFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity is cast to MenuController here. This must happen before onViewCreated,
        // since both the adapter and the button background read menuController.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first so that the adapter exists before setAdditionalServices is called
        // below.
        initAdditionalRecyclerView()
        // The category name is required. If the arguments or this key are missing, the !! throws.
        // A missing description becomes an empty string.
        categoryName = arguments?.getString(EXTRA_CATEGORY_NAME)!!
        description = arguments?.getString(EXTRA_DESCRIPTION) ?: ""
        nextBtn.run {
            background = substanceButtonBg(resources, menuController.brandGradient)
            // The listener is looked up when the click happens, not when the view is created.
            setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked(categoryName, description) }
        }
        // Reads the list that setAdditions stored. The !! throws if setAdditions was never called.
        val additionalServices = arguments!!.getParcelableArrayList<AdditionalService>(EXTRA_ADDITIONAL_SERVICES)
        additionalRecyclerAdapter.setAdditionalServices(additionalServices)
        // Runs after the list is set, each time the view is created.
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismissal, whether the user swipes the sheet away, taps outside it or
        // code dismisses it.
        onPanelCollapsedListener.onPanelCollapsed()
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.HORIZONTAL, false)
        // The bound reference reads onAdditionalServiceItemClickListener right here. If the
        // listener is not yet set, this throws, and a listener set later is not seen by this
        // adapter.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener::onAdditionalServiceItemClick)
        additionalServicesRv.addItemDecoration(HorizontalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    fun setAdditions(additionalServices: List<AdditionalService>, categoryName: String, description: String) {
        // Replaces the whole arguments bundle, so only the last call before the view is created
        // takes effect.
        arguments = Bundle().apply {
            // The caller must pass an ArrayList, because any other List type fails this cast with
            // a ClassCastException.
            putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
            putString(EXTRA_CATEGORY_NAME, categoryName)
            putString(EXTRA_DESCRIPTION, description)
        }
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {
        /**
         * Has the same shape as the presenter's additionalServiceItemClick. A true isAdd adds the
         * id to the selection and false removes it.
         */
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }
}
