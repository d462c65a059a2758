/*
 * Lets the user crop an image given by a URI string, saves the crop as a JPEG in the cache
 * directory, and returns both the cropped and the original URI to the caller. A caller starts it
 * with startForResult. onCreate wires the buttons and calls initCropImageView, which loads the
 * image and registers the completion listener. The done button starts an asynchronous crop, and
 * its result reaches that listener, which writes the file and finishes. The caller decodes the
 * returned intent with getResult.
 */
package com.ralvevex.app11508.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        // The crop runs off the click handler; its outcome arrives only in the listener registered
        // in initCropImageView.
        findViewById<View>(R.id.done).setOnClickListener { findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync() }
        findViewById<View>(R.id.back).setOnClickListener { finish() }
        initCropImageView()
    }

    private fun initCropImageView() {
        val imageUri = Uri.parse(intent.getStringExtra(EXTRA_IMAGE_URI))
        with(findViewById<CropImageView>(R.id.cropImageView)) {
            setImageUriAsync(imageUri)
            // A null bitmap is treated as a failed crop and ends the screen with RESULT_CANCELED
            // and no data.
            setOnCropImageCompleteListener { _, result ->
                if (result.bitmap != null) {
                    createResultIntentAndFinish(result)
                } else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    private fun createResultIntentAndFinish(result: CropImageView.CropResult) {
        val resultImageUri = Uri.fromFile(getFile(result.bitmap))
        with(Intent()) {
            // Both URIs travel as strings and are read back by getResult under the same private
            // keys.
            putExtra(EXTRA_CROPPED_IMAGE, resultImageUri.toString())
            putExtra(EXTRA_ORIGINAL_IMAGE, result.originalUri.toString())
            setResult(RESULT_OK, this)
            finish()
        }
    }

    private fun getFile(bitmap: Bitmap): File {
        // The file name comes from the current time in milliseconds, with quality 100 passed to
        // compress below.
        val file = File(cacheDir, "${System.currentTimeMillis()}.jpeg")
        // use closes the stream even if compress throws.
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }
        return file
    }

    class Result(val originalImage: String, val croppedImage: String)

    companion object {
        private const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        private const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        private const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Expects an intent produced by createResultIntentAndFinish; the keys are private, so only
         * this companion can decode it.
         */
        fun getResult(intent: Intent): Result {
            val croppedImage = intent.getStringExtra(EXTRA_CROPPED_IMAGE)
            val originalImage = intent.getStringExtra(EXTRA_ORIGINAL_IMAGE)
            return Result(originalImage, croppedImage)
        }
    }
}
