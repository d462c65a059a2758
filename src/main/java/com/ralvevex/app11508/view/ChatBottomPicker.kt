/*
 * Every picker and the voice recorder start through the fragment property, so until it is set
 * those taps do nothing. The fragment must forward its onActivityResult and
 * onRequestPermissionsResult calls here, where the request codes in the companion route each
 * result to the listener. A picked video makes a second trip, through the trimmer, before it is
 * reported. recorder and recordFile are set together when a recording starts and cleared together
 * when it stops, and a non-null recorder is what makes the record button stop a recording instead
 * of starting one.
 */
package com.ralvevex.app11508.view

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.VideoTrimmerActivity
import com.ralvevex.app11508.activity.maps.MapActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.util.picker.toLocalFileUri
import timber.log.Timber
import java.io.File

/**
 * The chat room's input: message field, send button, voice recorder and a panel to pick an image,
 * video (trimmed first), audio file, any file or a location. Results come back through the
 * fragment's onActivityResult and onRequestPermissionsResult, which pass them here.
 */
class ChatBottomPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Callbacks for the host: this view never sends a message or opens the panel by itself, it
     * only reports taps and picked content.
     */
    interface OnPickerItemsClickListener {
        fun onAddAttachmentsClicked(isPickerOpened: Boolean)
        fun onSendMessageClicked(message: String)
        fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType)
        fun onLocationReceived(receivedLocation: Location)
    }

    var fragment: Fragment? = null
    var menuController: MenuController? = null
        set(value) {
            field = value
            value?.let { applyStyle(it) }
        }

    private val addAttachmentButton: ImageView
    private val messageEdit: EditText
    private val recordButton: ImageView
    private val sendButton: TextView
    private val recordingLabel: View
    private val pickerPanel: View

    private var listener: OnPickerItemsClickListener? = null
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null

    /**
     * Read from the panel's visibility, so it always matches the last openPicker or closePicker
     * call without a field of its own.
     */
    val isPickerOpened: Boolean
        get() = pickerPanel.visibility == View.VISIBLE

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_chat_bottom_picker, this)
        addAttachmentButton = findViewById(R.id.add_attachment_button)
        messageEdit = findViewById(R.id.message_et)
        recordButton = findViewById(R.id.record_voice_button)
        sendButton = findViewById(R.id.send_message_button)
        recordingLabel = findViewById(R.id.recording_label)
        pickerPanel = findViewById(R.id.picker_panel)

        // The current open state is passed so the host can decide whether to open or close the
        // panel; this view does not toggle it.
        addAttachmentButton.setOnClickListener { listener?.onAddAttachmentsClicked(isPickerOpened) }
        // The raw text is sent untrimmed, and the field is not cleared here.
        sendButton.setOnClickListener { listener?.onSendMessageClicked(messageEdit.text.toString()) }
        recordButton.setOnClickListener { onRecordClicked() }
        findViewById<View>(R.id.pick_image).setOnClickListener { pickContent("image/*", REQUEST_PICK_IMAGE) }
        findViewById<View>(R.id.pick_video).setOnClickListener { pickContent("video/*", REQUEST_PICK_VIDEO) }
        findViewById<View>(R.id.pick_audio).setOnClickListener { pickContent("audio/*", REQUEST_PICK_AUDIO) }
        findViewById<View>(R.id.pick_file).setOnClickListener { pickContent("*/*", REQUEST_PICK_FILE) }
        findViewById<View>(R.id.pick_location).setOnClickListener {
            fragment?.let { MapActivity.pickLocation(it, REQUEST_PICK_LOCATION) }
        }
    }

    fun setOnPickerItemsClickListener(listener: OnPickerItemsClickListener) {
        this.listener = listener
    }

    fun openPicker() {
        pickerPanel.visibility = View.VISIBLE
    }

    fun closePicker() {
        pickerPanel.visibility = View.GONE
    }

    fun setSendButtonEnable(isEnable: Boolean) {
        sendButton.isEnabled = isEnable
        // At DISABLED_ALPHA, 0.4, a disabled button is also dimmed.
        sendButton.alpha = if (isEnable) 1f else DISABLED_ALPHA
    }

    fun saveState(outState: Bundle) {
        // Only the panel's visibility survives recreation; the typed text and any recording in
        // progress are not saved here.
        outState.putBoolean(STATE_PICKER_OPENED, isPickerOpened)
    }

    fun restoreState(savedState: Bundle) {
        if (savedState.getBoolean(STATE_PICKER_OPENED)) openPicker() else closePicker()
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are dropped silently, whatever request they belong to.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_PICK_IMAGE -> data?.data?.let { listener?.onUriReceived(it.toLocalFileUri(context), ServerAttachmentType.IMAGE) }
            // A picked video is not reported yet: it is turned into a local file URI and handed to
            // the trimmer, whose result comes back as REQUEST_TRIM_VIDEO.
            REQUEST_PICK_VIDEO -> data?.data?.let { VideoTrimmerActivity.startForResult(fragment, REQUEST_TRIM_VIDEO, it.toLocalFileUri(context)) }
            // The trimmer's result URI is reported as it is, with no local-file conversion.
            REQUEST_TRIM_VIDEO -> data?.data?.let { listener?.onUriReceived(it, ServerAttachmentType.VIDEO) }
            REQUEST_PICK_AUDIO -> data?.data?.let { listener?.onUriReceived(it.toLocalFileUri(context), ServerAttachmentType.AUDIO) }
            REQUEST_PICK_FILE -> data?.data?.let { listener?.onUriReceived(it.toLocalFileUri(context), ServerAttachmentType.FILE) }
            REQUEST_PICK_LOCATION -> MapActivity.getLocation(data)?.let { listener?.onLocationReceived(it) }
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Only the first grant result is read, because only RECORD_AUDIO is requested under this
        // code; a denial leaves nothing to do.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION &&
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        }
    }

    private fun applyStyle(menuController: MenuController) {
        val mainTemplate = menuController.getMainTemplate()
        addAttachmentButton.setImageResource(mainTemplate.getChatRoomAttachmentIcon())
        recordButton.setImageResource(mainTemplate.getChatRoomMicroIcon())
        // A template without its own input background (0) keeps the default one.
        mainTemplate.getChatRoomMessageEditTextBackground().takeIf { it != 0 }?.let { messageEdit.setBackgroundResource(it) }
        sendButton.setTextColor(menuController.getBrandColor())
    }

    private fun pickContent(mimeType: String, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType(mimeType)
                .addCategory(Intent.CATEGORY_OPENABLE)
        // With no fragment set, the tap is ignored.
        fragment?.startActivityForResult(intent, requestCode)
    }

    private fun onRecordClicked() {
        // The same button toggles: a live recorder means this tap ends the recording.
        if (recorder != null) {
            stopRecording()
            return
        }
        val fragment = fragment ?: return
        // If the permission is already granted, recording starts at once; otherwise it starts only
        // when onRequestPermissionsResult reports the grant.
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO_PERMISSION)
        }
    }

    private fun startRecording() {
        val dir = File(Configuration.PROJECT_VOICE_DIR)
        dir.mkdirs()
        // The millisecond timestamp gives each recording its own name, voice_<millis>.m4a.
        val file = File(dir, "voice_${System.currentTimeMillis()}.m4a")
        try {
            recorder = MediaRecorder()
            // MediaRecorder needs the source, then the format, then the encoder and output file,
            // all before prepare and start, so this order must stay.
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // recordFile and the label are set only after start succeeds, so a failed start leaves
            // neither of them set.
            recordFile = file
            recordingLabel.visibility = View.VISIBLE
        } catch (e: Exception) {
            Timber.e(e)
            // On failure the recorder is released and nulled, so the next tap tries to start again
            // instead of stopping.
            recorder?.release()
            recorder = null
        }
    }

    /**
     * Sends the recorded file as an audio attachment.
     */
    private fun stopRecording() {
        // Read before the fields are cleared, because the listener is called after the reset.
        val file = recordFile
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            Timber.e(e)
            // When stop throws, the file is deleted, so the exists check below reports nothing for
            // that attempt.
            file?.delete()
        }
        // Release and reset happen whether or not stop succeeded, which leaves the view ready for
        // a new recording.
        recorder?.release()
        recorder = null
        recordFile = null
        recordingLabel.visibility = View.GONE
        if (file != null && file.exists()) {
            listener?.onUriReceived(Uri.fromFile(file), ServerAttachmentType.AUDIO)
        }
    }

    companion object {
        private const val STATE_PICKER_OPENED = "ChatBottomPicker.PICKER_OPENED"
        private const val DISABLED_ALPHA = 0.4f
        /**
         * The pickers and the permission request start with these codes, and onActivityResult and
         * onRequestPermissionsResult match results against them, so the codes must stay distinct.
         */
        private const val REQUEST_PICK_IMAGE = 7101
        private const val REQUEST_PICK_VIDEO = 7102
        private const val REQUEST_TRIM_VIDEO = 7103
        private const val REQUEST_PICK_AUDIO = 7104
        private const val REQUEST_PICK_FILE = 7105
        private const val REQUEST_PICK_LOCATION = 7106
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 7107
    }
}
