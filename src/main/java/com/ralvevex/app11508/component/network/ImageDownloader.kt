package com.ralvevex.app11508.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Image loading used by screens and views. "ArtyGeek" images are names of uploaded images, turned
 * into URLs with imageUrl; simple images are full URLs.
 */
interface ImageDownloader {

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable?) -> Unit)

    fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView)

    fun downloadArtyGeekImage(
        target: ImageView, imageName: String?, @DrawableRes placeholderId: Int? = null,
        @DrawableRes errorResId: Int? = null, onLoadFinishedListener: ((Boolean) -> Unit)? = null
    )

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView)

    fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView)

    fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)
}
