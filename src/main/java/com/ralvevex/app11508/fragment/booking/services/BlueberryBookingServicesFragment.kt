/*
 * The Blueberry variant of the services screen, which gives the base its layout, its toolbar title
 * handling and its adapter. After the base setup it styles the toolbar and status bar. The adapter
 * gets the base item click handler, a toggle for additional services that goes to the presenter,
 * and a book action that opens the calendar with the presenter's selection. newInstance builds the
 * argument bundle that the base reads.
 */
package com.ralvevex.app11508.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar : View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // Runs after super, so menuController and the views are available here.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override val layoutRes: Int
        get() = R.layout.fragment_booking_service_blueberry

    override fun recyclerAdapter(): BlueberryBookingServiceAdapter {
        return BlueberryBookingServiceAdapter(menuController, onBookingServiceItemClick,
                { additionalServiceId, isAdd ->
                    presenter.additionalServiceItemClick(additionalServiceId, isAdd)
                },
                { service ->
                    menuController.navigationController.goBookingCalendar(presenter.serviceId,
                            service.title, service.description, presenter.getAdditionalServiceIds())
                })
    }

    companion object {

        /**
         * Both values are stored, because the base's onViewCreated reads the id and the name.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val instance = BlueberryBookingServicesFragment()
            val arguments = Bundle()
            arguments.putInt(EXTRA_CATEGORY_ID, categoryId)
            arguments.putString(EXTRA_CATEGORY_NAME, categoryName)
            instance.setArguments(arguments)
            return instance
        }
    }
}
