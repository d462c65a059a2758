/*
 * Screen for writing a new feed post or editing an existing one: the user types text, adds up to
 * four photos or videos from the camera or gallery, can crop images, and sends. initViewsFromArgs
 * chooses a FeedOperationBehavior from the arguments; it collects text, attachments and Open Graph
 * data and then calls either postFeed or editFeed on the presenter. On makeRequest the text field
 * is locked and local attachments are uploaded one at a time, each onUploadSuccess starting the
 * next, until none are left and the request goes out. The attachments list is shared with
 * PostAttachmentAdapter, so every change to it is followed by notifyDataSetChanged. Subclasses
 * supply the layout, the layout manager, the toolbar title and, optionally, the send icon styling.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.ImageCropActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.feed.EditFeedModel
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.NewFeedModel
import com.ralvevex.app11508.model.file.FeedAttachment
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.UploadedFileModel
import com.ralvevex.app11508.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app11508.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app11508.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11508.util.AdjustKeyboardUtil
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.showKeyboard
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.picker.PickerOpenerHelper
import com.ralvevex.app11508.util.picker.ResourceUriListener
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

/**
 * The fragment is its own TextWatcher and its adapter's delete and crop listener, so those
 * callbacks arrive on this instance.
 */
abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View, TextWatcher,
    PostAttachmentAdapter.OnAttachmentDeleteClickedListener, PostAttachmentAdapter.OnAttachmentCropClickedListener  {

    companion object {
        val TAG: String = BaseNewPostFragment::class.java.simpleName
        /**
         * Argument key. A FeedModel stored under it switches the screen to edit mode; without one
         * a new post is created.
         */
        @JvmStatic
        protected val EDITING_FEED_EXTRA: String = "EDITING_FEED_EXTRA"

        /**
         * Checked only before a picker is opened. With four attachments already present, tapping
         * any attach option shows a toast and opens nothing.
         */
        private const val ATTACHMENT_LIMIT = 4
        /**
         * Request code that onActivityResult checks before handing the result to the picker
         * helper.
         */
        private const val REQUEST_IMAGE_CROP = 10
        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"

        /**
         * Lives in the companion object, so it takes the fragment as a parameter; the property
         * initializer below passes this.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return ResourceUriListener {
                Timber.tag(TAG).v("attachmentType $attachmentType received $it")
                fragment.addLocalAttachment(AttachmentModel(it, attachmentType))
            }
        }
    }

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)
    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * Built when the fragment is constructed, with one listener per media type. Its state is
     * written in onSaveInstanceState and read back in onActivityCreated.
     */
    private val pickerOpenerHelper: PickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    /**
     * Created in onViewCreated for each new view, because it needs both the activity and the view.
     * onStart is its first use, which comes after the view exists.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    /**
     * Assigned in onAttach by casting the context, so the host activity must implement
     * MenuController or the cast throws.
     */
    protected lateinit var menuController: MenuController
    /**
     * A new presenter is created each time the view is created.
     */
    internal lateinit var presenter: NewPostContract.Presenter

    internal abstract val layoutRes: Int

    /**
     * Assigned in onCreateView before the adapter exists. The same list instance is handed to
     * PostAttachmentAdapter, so changes here change what the recycler shows.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    /**
     * The model most recently passed to presenter.upload. The upload callbacks update this model.
     * It is not cleared after success; the next upload overwrites it.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * Set in initViewsFromArgs and read in onResume, makeRequest and setupOgView.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    /**
     * Hook called with the current text, both on each edit and once with the initial description
     * in edit mode. The default does nothing.
     */
    protected open fun initSendImageColor(desc: String) {
    }

    /**
     * Only set in edit mode. Deleting an attachment also removes its server entry from this list.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // On recreation, local and server attachments come back from the saved bundle; otherwise
        // the list starts empty.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: arrayListOf()
        return inflater.inflate(layoutRes, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // Order matters: initViewsFromArgs may call presenter.setOgiExists, so the presenter is
        // created first. setListeners runs last, so setText on the existing description does not
        // fire afterTextChanged.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        presenter = NewPostPresenter(this, menuController)
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val argFeed = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)
        if (argFeed != null) {
            operationBehavior = EditPostOperation(argFeed.id)
            commentView.setText(argFeed.description)
            serverAttachments = argFeed.attachments?.toMutableList()
            serverAttachments?.let {
                if (it.isNotEmpty()) {
                    // A non-empty server list replaces whatever was restored from the saved state,
                    // each item wrapped as a server FeedAttachment.
                    attachments.clear()
                    attachments.addAll(it.map { serverAttachment ->
                        FeedAttachment.newServerAttachmentInstance(serverAttachment) })
                }
            }
            // Called directly because the text watcher is not attached yet.
            argFeed.description?.let {
                if (it.isNotEmpty()) {
                    initSendImageColor(it)
                }
            }
            // An existing link preview is shown, and the presenter is told one is present.
            argFeed.openGraph?.let {
                setupOgView(getOgView(), it)
                presenter.setOgiExists(true)
            }
        } else {
            operationBehavior = NewPostOperation()
            commentView.requestFocus()
            commentView.showKeyboard()
        }
    }


    private fun initUserImage() {
        // Uses the account's image name if it is non-empty; the return skips the placeholder. A
        // missing account, a null name or an empty name all fall through to the placeholder.
        menuController.accountManager.restoreAccount()?.imageName?.let {
            if (!it.isNullOrEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(userImage, it, R.drawable.image_placeholder)
                return
            }
        }
        userImage.setImageResource(R.drawable.placeholder_user_image)
    }

    private fun setListeners() {
        // All four options share one handler, which dispatches on the view id.
        listOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach {
            it.setOnClickListener { onAttachOptionClicked(it) }
        }
        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener {
            // Trimmed first, so whitespace-only text counts as empty and only shows the info
            // toast.
            val description = commentView.text.toString().trim()
            if (description.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(description, menuController, fragmentManager!!, this)
            } else {
                context!!.showToast(R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(view: View) {
        if (attachments.size >= ATTACHMENT_LIMIT) {
            context!!.showToast(getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT), ToastType.INFO)
            return
        }
        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Keyboard adjustment is active only between onStart and onStop.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Called by the picker listeners and by addAttachment. New items are always appended, and the
     * whole list is redrawn.
     */
    fun addLocalAttachment(attachmentModel: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachmentModel))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            pickerOpenerHelper.restoreState(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // Runs after onViewCreated, so operationBehavior is set. The title is "new" or "edit"
        // depending on the behavior.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        activity?.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // Only a successful crop is handled here. A cancelled crop, or any other request code,
        // goes to the picker helper.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun getImageCropResult(data: Intent) {
        val result = ImageCropActivity.getResult(data)
        val croppedImage = Uri.parse(result.croppedImage)
        val originalImage = Uri.parse(result.originalImage)
        // Synchronous scan for the first local attachment whose file URI equals the crop's
        // original. If one is found it is deleted, which also cancels its upload if one is
        // running. The cropped image is then appended at the end of the list.
        Observable.just(attachments)
            .flatMap { Observable.from(it) }
            .takeFirst { it.localAttachment?.fileUri == originalImage }
            .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedImage, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        addLocalAttachment(attachmentModel)
    }

    /**
     * The behavior keeps the text. Editing is locked until success, or until an error or cancel
     * unlocks it.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()
        if (!attachments.isEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Runs as a chain. For example, with [server A, local B already uploaded, local C not
     * uploaded], C is uploaded. onUploadSuccess stores C's file and calls back here, finds nothing
     * left, converts [A, B, C] in order and sends the request.
     */
    private fun uploadAttachments() {
        val attachmentModel = nextAttachmentToUpload()

        if (attachmentModel != null) {
            uploadingAttachment = attachmentModel
            // Sets the flag and redraws only on the first attempt, so a retried item is not
            // redrawn twice.
            if (!attachmentModel.isUploading) {
                attachmentModel.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(attachmentModel)

        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Keeps the list order, so the server receives attachments in the order shown.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> =
        ArrayList(attachments.map { createAttachmentForServer(it) })

    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment =
        if (attachment.localAttachment != null) {
            fromLocalAttachment(attachment.localAttachment!!) } else {
                attachment.serverAttachment }

    /**
     * Fields are copied only when uploadedFile is set. Otherwise the returned ServerAttachment
     * keeps its defaults.
     */
    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val serverAttachment = ServerAttachment()
        if (localAttachment.uploadedFile != null) {
            serverAttachment.fileName = localAttachment.uploadedFile?.fileName
            serverAttachment.thumbnail = localAttachment.uploadedFile?.thumbnail
            serverAttachment.displayName = localAttachment.uploadedFile?.displayName
            serverAttachment.type = localAttachment.type
        }
        return serverAttachment
    }

    /**
     * Server-only attachments are skipped. The first local one without an uploaded file comes
     * next, so uploads follow list order.
     */
    private fun nextAttachmentToUpload(): AttachmentModel? =
        attachments
            .filter { it.localAttachment != null && !it.localAttachment!!.isUploadedFileExists() }
            .map { it.localAttachment }
            .firstOrNull()

    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    /**
     * Disables both the send button and text input, so a second request cannot start while uploads
     * or the request are running.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    /**
     * A new post also triggers the rate dialog attempt; an edit only shows a toast and leaves.
     */
    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        context!!.showToast(R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        context!!.showToast(R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    /**
     * The input is unlocked so the user can send again. The uploaded files stay recorded, so a
     * retry uploads only what is still missing.
     */
    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        context!!.showErrorToast(errorId, errorMsg)
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        uploadingAttachment?.apply {
            this.uploadedFile = uploadedFile
            isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    /**
     * The chain stops here with no automatic retry. Tapping send again restarts from the first
     * attachment that has no uploaded file.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        context!!.showErrorToast(errorId, errorMsg)
        enableCommentEdit()
        uploadingAttachment?.apply {
            isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Deleting the item that is uploading cancels the upload and unlocks editing; the user must
     * tap send again to continue. Both lists remove the item by equality, and serverAttachments is
     * null for a new post.
     */
    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        val localAttachment = attachment.localAttachment
        if (localAttachment != null && localAttachment.isUploading) {
            enableCommentEdit()
            presenter.cancelUpload()
        }
        serverAttachments?.let { it.remove(attachment.serverAttachment) }
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * The Open Graph data is stored on the behavior so it is sent with the request. Dismissing the
     * preview clears that data, removes the view and tells the presenter none is present.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    /**
     * The result comes back through onActivityResult with REQUEST_IMAGE_CROP and is handled in
     * getImageCropResult.
     */
    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Every edit passes the full text both to the send icon hook and to the presenter's Open Graph
     * lookup.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    internal abstract fun setToolbarTitle(title: String)

    /**
     * Strategy that keeps new-post and edit differences out of the fragment. Fields are set as
     * they become known, and makeRequest sends the collected model.
     */
    interface FeedOperationBehavior {
        fun setText(text: String)
        fun setAttachments(attachments: List<ServerAttachment>)
        fun makeRequest(presenter: NewPostContract.Presenter)
        fun setOpenGraphData(openGraph: OpenGraph?)
        fun screenTitleId(): Int
    }

    /**
     * Collects the fields into a NewFeedModel and sends it with postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {
        private val newFeedModel: NewFeedModel = NewFeedModel()
        override fun setText(text: String) { newFeedModel.description = text }
        override fun setAttachments(attachments: List<ServerAttachment>) { newFeedModel.attachments = attachments }
        override fun makeRequest(presenter: NewPostContract.Presenter) { presenter.postFeed(newFeedModel) }
        override fun setOpenGraphData(openGraph: OpenGraph?) { newFeedModel.openGraph = openGraph }
        override fun screenTitleId(): Int = R.string.NEW_POST
    }

    /**
     * Same as NewPostOperation, but the model also carries the feed id, which is set once at
     * construction, and editFeed is called.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {
        private val editFeedModel: EditFeedModel = EditFeedModel()
        init { editFeedModel.id = feedId }
        override fun setText(text: String) { editFeedModel.description = text }
        override fun setAttachments(attachments: List<ServerAttachment>) { editFeedModel.attachments = attachments }
        override fun makeRequest(presenter: NewPostContract.Presenter) { presenter.editFeed(editFeedModel) }
        override fun setOpenGraphData(openGraph: OpenGraph?) { editFeedModel.openGraph = openGraph }
        override fun screenTitleId(): Int = R.string.EDIT_POST
    }
}
