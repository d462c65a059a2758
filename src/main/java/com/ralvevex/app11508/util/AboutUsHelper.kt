/*
 * Turns an app-details model into plain string lists for an about screen and handles two actions
 * on them: a phone-call permission request and opening a map for a tapped address. The permission
 * helper is created only inside requestCallPhonePermission, so onRequestPermissionsResult must
 * come after it; an earlier call reaches an uninitialized lateinit property and throws. A tapped
 * address is matched back to its location by exact string equality.
 */
package com.ralvevex.app11508.util

import android.Manifest
import android.content.Context

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.about.Coordinates
import com.ralvevex.app11508.model.about.PhoneNumber
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    /**
     * This is replaced on every request, so results go to the listeners of the most recent
     * request.
     */
    private lateinit var permissionHelper: PermissionHelper

    val simpleLocations: List<String>
        get() = appDetails.locations.map(Location::address)

    val simplePhones: List<String>
        get() = appDetails.phoneNumbers.map(PhoneNumber::phoneNumber)

    /**
     * This wraps the single email in a list, giving it the same shape as the locations and phones.
     */
    val email: List<String>
        get() = listOf(appDetails.email)

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        // An unknown address, or a location without coordinates, opens nothing.
        getLocation(address)?.apply {
            openMapApplication(fragment, zoomLevel, this.latitude, this.longitude)
        }
    }

    private fun getLocation(selectedAddress: String): Coordinates? {
        // When addresses repeat, the first matching location wins.
        return appDetails.locations.firstOrNull { it.address == selectedAddress }?.coordinates
    }
}
