/*
 * Holds the video name to download and its accompanying share text.
 */
package com.ralvevex.app11508.executor

class ShareVideo(val videoName: String, val shareText: String)
