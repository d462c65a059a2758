/*
 * Drives the pick-location flow for the map view. It asks for location permissions; on grant it
 * reveals the view and requests the device position, and on denial it shows a toast and leaves the
 * screen. Permission results reach the PermissionHelper created in attemptRequestLocation through
 * onRequestPermissionsResult, so attemptRequestLocation must run first. Received positions move
 * the camera only in pick mode, and address lookups are passed straight back to the view.
 */
package com.ralvevex.app11508.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app11508.util.MyLocationHelper
import com.ralvevex.app11508.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(private val mView: MapContract.View, private val mContext: Context) : MapContract.Presenter(),
        MyLocationHelper.MyLocationListener {

    /**
     * Null until attemptRequestLocation runs, so permission results arriving before that are
     * ignored.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val onPermissionGrantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }

        val onPermissionDeniedListener = object : OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }

        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, onPermissionGrantedListener, onPermissionDeniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The helper's result goes to the view unchanged, including an empty string, which the view
     * replaces with a fallback text.
     */
    override fun getAddressFromCoordinates(latLng: LatLng) {
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        // Show mode positions the camera from its own location, so a device fix is ignored there.
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }

    companion object {
        /**
         * Coarse and fine location are requested together, passed to the helper as one set.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
