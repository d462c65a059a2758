/*
 * Builds the QR code synchronously through createQRCode. A non-null bitmap goes to the view's
 * success callback, and a null result triggers the error callback.
 */
package com.ralvevex.app11508.fragment.about.aboutus.shareappdialog

import com.ralvevex.app11508.util.createQRCode

class ShareAppPresenter(val view: ShareAppContract.View) : ShareAppContract.Presenter() {

    override fun generateQRCode(brandColor: Int, sharedStr: String, size: Int) {
        val qrCode = createQRCode(brandColor, sharedStr, size)
        qrCode?.let {
            view.onGenerateQRCodeSuccess(it)
        } ?: run {
            view.onGenerateQRCodeError()
        }
    }
}
