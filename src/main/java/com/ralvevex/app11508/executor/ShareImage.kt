/*
 * Immutable input for an image share, with an optional logo file.
 */
package com.ralvevex.app11508.executor

import java.io.File

data class ShareImage(val imageName: String, val text: String, val logoFile: File?)
