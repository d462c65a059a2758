/*
 * Shows a dialog that shares text either as a plain link or as a QR code image. On creation it
 * reads the text from its arguments and has the presenter render a QR code as wide as the display,
 * in the host's brand color. The presenter calls back synchronously, so by the time the dialog is
 * built the bitmap is either stored and shown or the QR button is disabled. Tapping the QR button
 * starts a storage permission request. Once it is granted, the stored bitmap is inserted into the
 * media store, its path is posted on the event bus, and the dialog closes.
 */
package com.ralvevex.app11508.fragment.about.aboutus.shareappdialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.Window
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.eventbus.ShareLinkEvent
import com.ralvevex.app11508.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app11508.util.extension.android.displayWidth
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.ralvevex.app11508.view.AnimatedDialogFragment

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class ShareAppDialogFragment : AnimatedDialogFragment(), ShareAppContract.View {

    private lateinit var shareLinkButton: Button
    private lateinit var shareQrButton: Button
    private lateinit var sharedQrImage: ImageView

    private lateinit var baseContract: BaseContract

    private val presenter: ShareAppPresenter = ShareAppPresenter(this)

    /**
     * The grant callback reads sharedQrCode, which is assigned only in the success callback. The
     * QR button that starts this request is disabled when the text is empty or when generation
     * fails. insertImage returns the new image's URI as a string, or null if insertion fails, and
     * that value is posted as it is.
     */
    private val permissionHelper: PermissionHelper =
        PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                val insertedImagePath = MediaStore.Images.Media.insertImage(context?.contentResolver, sharedQrCode, QR_FILE_NAME, null)
                EventBus.getDefault().post(ShareQRCodeEvent(insertedImagePath))

                dismiss()
            }
        }, null)

    companion object {
        const val SHARE_STRING_EXTRA = "SHARE_STRING_EXTRA"
        const val QR_FILE_NAME = "qr"

        val TAG: String = ShareAppDialogFragment::class.java.simpleName

        fun newInstance(sharedTxt: String) = ShareAppDialogFragment().apply {
            arguments = Bundle().apply {
                putString(SHARE_STRING_EXTRA, sharedTxt)
            }
        }
    }

    private lateinit var sharedText: String
    private lateinit var sharedQrCode: Bitmap

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement BaseContract. The brand color
        // for the QR code is read from it later, in onCreateDialog.
        baseContract = context as BaseContract
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_fragment_share_app, null)!!
        sharedQrImage = view.findViewById(R.id.shared_qr_iv)
        shareLinkButton = view.findViewById(R.id.share_only_text_btn)
        shareQrButton = view.findViewById(R.id.share_qr_code_btn)

        // A missing argument becomes an empty string, which skips QR generation and leaves only
        // link sharing enabled.
        sharedText = arguments?.getString(SHARE_STRING_EXTRA) ?: ""
        if (sharedText.isNotEmpty()) {
            presenter.generateQRCode(baseContract.brandColor, sharedText, activity!!.displayWidth())
        } else {
            shareQrButton.isEnabled = false
        }

        shareLinkButton.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(ShareLinkEvent())
        }

        shareQrButton.setOnClickListener {
            permissionHelper.attemptRequestPermissions(this@ShareAppDialogFragment)
        }

        return AlertDialog.Builder(context).apply {
            setView(view)
        }.create().apply {
            // Title removal is requested on the freshly created dialog, before it is shown and its
            // content is installed.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the request code and the grant results are forwarded, and the helper decides
        // whether to run the grant callback.
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getPresenter() = presenter

    override fun onGenerateQRCodeSuccess(qrCode: Bitmap) {
        Timber.d("onGenerateQRCodeSuccess " + qrCode)
        sharedQrCode = qrCode
        sharedQrImage.setImageBitmap(qrCode)
    }

    override fun onGenerateQRCodeError() {
        shareQrButton.isEnabled = false
    }
}
