package com.ralvevex.app11508.model.settings.appbrand

/**
 * The brand images of the app: imageName is the logo, watermark is drawn on shared images. Both
 * are names of uploaded images.
 */
data class AppBrand(
    val imageName: String?,
    val watermark: String?
)
