/*
 * Defines the view callbacks and the presenter operation for turning shared text into a QR code
 * bitmap and reporting success or failure back to the view.
 */
package com.ralvevex.app11508.fragment.about.aboutus.shareappdialog

import android.graphics.Bitmap

import com.ralvevex.app11508.base.fragment.BasePresenter

interface ShareAppContract {

    interface View {
        fun onGenerateQRCodeSuccess(qrCode: Bitmap)

        fun onGenerateQRCodeError()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun generateQRCode(brandColor: Int, sharedStr: String, size: Int)
    }
}
