package com.ralvevex.app11508.util.extension

import android.net.Uri

import java.io.File

/**
 * A file:// Uri for this local file path.
 */
fun String.toUri(): Uri = Uri.fromFile(File(this))
