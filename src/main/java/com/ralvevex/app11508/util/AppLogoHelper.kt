/*
 * Shows the brand logo in a placeholder view. The locally stored image is used only when the brand
 * has an image name and a local path, the file exists, and write-external-storage permission is
 * granted; in every other case the bundled logo drawable is shown.
 */
package com.ralvevex.app11508.util

import android.Manifest
import android.content.Context

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.appbrand.localImagePath
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.ralvevex.app11508.view.BrandPlaceholderView

import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val brand = menuController.appConfigStorage.appBrand

    val localImagePath = brand.localImagePath(context)
    val imageName = brand.imageName

    // This returns null when either value is null or empty. Whether the file exists is checked by
    // initLogo.
    if (imageName.isNullOrEmpty() || localImagePath.isNullOrEmpty())
        return null

    return File(localImagePath)
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val logoFile = logoFile(placeholderView.context, menuController)
    if (logoFile != null && logoFile.exists()
            && PermissionHelper.isPermissionGranted(placeholderView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        placeholderView.setLogoFile(logoFile, menuController.imageDownloader)
    else
        placeholderView.setLogoDrawable(R.drawable.logo)
}
