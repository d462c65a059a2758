/*
 * Uploads local files as multipart form parts and downloads images, videos and files by name,
 * delivering results through callbacks. Each upload method turns the Uri into one form part with
 * createMultipartBody, using a field name fixed by that method, then passes the matching FileApi
 * call with the callbacks and the shared tokenErrorHandler to runAsync. Downloads build a full URL
 * from the name with imageUrl, videoUrl or fileUrl, and all three go through the same
 * FileApi.downloadFile call. Only the download methods return the Job from runAsync, so callers
 * can keep it, for example to cancel it.
 */
package com.ralvevex.app11508.component.network.repository

import android.net.Uri
import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.FileApi
import com.ralvevex.app11508.model.file.UploadedFileModel
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.fileUrl
import com.ralvevex.app11508.util.imageUrl
import com.ralvevex.app11508.util.videoUrl
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(
    private val fileApi: FileApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * Only the Uri's path component is used to build a java.io.File, so the Uri has to name a file
     * on the local file system. The content is attached with the type multipart/form-data whatever
     * the real file type is, and file.name becomes the part's filename.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        return MultipartBody.Part.createFormData(formDataName, file.name, body)
    }

    fun uploadImage(
        imageFile: Uri,
        coroutineContext: CoroutineContext,
        onSuccess: (List<UploadedFileModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // The field name differs per method, picture here and video, audio or file in the others,
        // and is the form field the server receives. Each upload sends exactly one part.
        val part = createMultipartBody(imageFile, "picture")
        runAsync(fileApi.uploadImage(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(
        videoFile: Uri,
        coroutineContext: CoroutineContext,
        onSuccess: (List<UploadedFileModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        val part = createMultipartBody(videoFile, "video")
        runAsync(fileApi.uploadVideo(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(
        audioFile: Uri,
        coroutineContext: CoroutineContext,
        onSuccess: (List<UploadedFileModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        val part = createMultipartBody(audioFile, "audio")
        runAsync(fileApi.uploadAudio(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(
        file: Uri,
        coroutineContext: CoroutineContext,
        onSuccess: (List<UploadedFileModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        val part = createMultipartBody(file, "file")
        runAsync(fileApi.uploadFile(part), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The !! throws a NullPointerException on the calling thread, before any request starts, if
     * imageUrl returns null for the name. The same holds for videoUrl and fileUrl in the two
     * methods below.
     */
    fun downloadImage(
        imageName: String,
        coroutineContext: CoroutineContext,
        onSuccess: (ResponseBody) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(imageUrl(imageName)!!), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun downloadVideo(
        videoName: String,
        coroutineContext: CoroutineContext,
        onSuccess: (ResponseBody) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(videoUrl(videoName)!!), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun downloadFile(
        fileName: String,
        coroutineContext: CoroutineContext,
        onSuccess: (ResponseBody) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ): Job = runAsync(fileApi.downloadFile(fileUrl(fileName)!!), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
}
