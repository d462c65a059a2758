package com.ralvevex.app11508.fragment.about.aboutus

import android.content.Intent
import android.net.Uri
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener

/**
 * Calls the chosen phone number of the business, once the call permission is granted.
 */
class PhoneNumberClickHandler(private val fragment: BaseAboutUsFragment) : (String) -> Unit {

    override fun invoke(phoneNumber: String) {
        fragment.aboutUsHelper.requestCallPhonePermission(fragment.context!!, fragment, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
            }
        })
    }
}
