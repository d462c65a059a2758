package com.ralvevex.app11508.model.settings.appbrand

import android.content.Context
import com.ralvevex.app11508.Configuration

/**
 * Where the splash screen saved the logo (see writeResponseBodyToDisk), or null without a logo.
 */
fun AppBrand.localImagePath(context: Context): String? = imageName?.let { Configuration.PROJECT_DIR + it }

/**
 * Where the splash screen saved the watermark, or null without a watermark.
 */
fun AppBrand.localWatermark(context: Context): String? = watermark?.let { Configuration.PROJECT_DIR + it }
