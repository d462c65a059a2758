/*
 * Pairs the map screen's view and presenter contracts. The view, which also receives the map-ready
 * callback, exposes display and navigation actions, and the presenter takes the permission, device
 * location and address lookup requests coming from it.
 */
package com.ralvevex.app11508.activity.maps

import android.app.Activity
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {

        fun goBack()

        fun isPickLocation(): Boolean

        fun showRootView()

        fun showPermissionToast()

        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)

        fun showLocationError()

        fun onGetAddressSuccess(address: String)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestLocation(activity: Activity)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)

        abstract fun getAddressFromCoordinates(latLng: LatLng)
    }
}
