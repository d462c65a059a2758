/*
 * Runs a profile-editing screen that loads an account, fills a form, lets the user pick and crop
 * profile and cover photos, and saves the result. onViewCreated builds the presenter and either
 * restores the bundled account or asks the presenter for it; onAccountReceived keeps the name and
 * photo URLs as a baseline and fills the views. A photo goes permission check, picker, crop, then
 * a compressed file at a Configuration path, with a non-null pending URI marking it for upload.
 * Saving uploads pending images first and saves the account after the last upload, then defers the
 * toast and navigation.
 */
package com.ralvevex.app11508.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app11508.Configuration
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.ImageCropActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.model.account.AccountAddress
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.account.acountmodel.Gender
import com.ralvevex.app11508.model.account.acountmodel.userName
import com.ralvevex.app11508.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app11508.util.PendingUIExecutor
import com.ralvevex.app11508.util.getCountryName
import com.ralvevex.app11508.util.getPhotoCameraFileUri
import com.ralvevex.app11508.util.extension.toUri
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.isNetworkAvailable
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.trimmedText
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.view.destroy
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper
import com.ralvevex.app11508.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app11508.util.picker.getPickImageIntent
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.view.deliveryaddress.BaseAddressContainer

import java.io.File

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Subclasses supply the layout, toolbar, gender display, cover image and the hooks around request
 * start, success and error, while this class owns loading, photo picking and the save order.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    companion object {

        /**
         * Index of the ViewFlipper child that holds the form; it is shown when an account arrives
         * and again when an error is reported.
         */
        protected const val CONTENT_CHILD = 1

        /**
         * onActivityResult tells picker and crop results apart only by these codes, so they must
         * stay distinct.
         */
        protected const val REQUEST_IMAGE_PICKER = 1
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Bundle keys shared by onSaveInstanceState and restoreState.
         */
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
        private const val LAST_CHANGED_PROFILE_PHOTO_EXTRA = "LAST_CHANGED_PROFILE_PHOTO_EXTRA"

        val TAG = BaseEditProfileFragment::class.java.simpleName

        /**
         * Target size for compressing a cropped profile photo; cover photos are compressed with
         * null instead.
         */
        protected val USER_LOGO_SIZE: Point = Point(400, 400)
    }

    protected lateinit var menuController: MenuController
    /**
     * Renames the generated property getter so it does not clash on the JVM with the
     * getPresenter() override below, which has the same signature.
     */
    @get:JvmName("getEditProfilePresenter")
    protected lateinit var presenter: BaseEditProfileContract.Presenter
    /**
     * Rebuilt on every attemptMakingPhoto call, and onRequestPermissionsResult forwards to
     * whichever instance is current.
     */
    private lateinit var permissionHelper: PermissionHelper
    protected lateinit var userInfoValidator: BaseValidator
    protected lateinit var account: Account
    /**
     * Baseline from the last onAccountReceived; checkFieldsForUpdate compares the saved account
     * against these three values.
     */
    private lateinit var userName: String
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null
    /**
     * A non-null URI means a picked image still waits to upload; it gets a fresh camera file URI
     * when the picker opens and is cleared after upload or removal.
     */
    protected var pendingCoverPhoto: Uri? = null
    private var pendingProfilePhoto: Uri? = null
    /**
     * Reset at the start of every save and set by the upload callbacks, so that with two uploads
     * only the second one triggers the account save.
     */
    private var isProfilePhotoSaved = false
    private var isCoverPhotoSaved = false
    /**
     * Tells which slot the current picker and crop round targets; it is kept in the bundle so
     * results delivered after recreation go to the right slot.
     */
    private var isLastChangedProfilePhoto = false
    /**
     * Pending URI of the targeted slot from before the picker opened, put back if the picker or
     * crop returns no result.
     */
    private var previousPendingPhoto: Uri? = null

    private val contentContainer: View by view(R.id.content_container)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val viewFlipper: ViewFlipper by view(R.id.edit_profile_view_flipper)
    protected val photoIv: ImageView by view(R.id.photo)
    private val removePhotoBtn: ImageView by view(R.id.photo_button_remove)

    protected val addressContainer : BaseAddressContainer by view(R.id.address_container)
    protected val firstNameEt: EditText by view(R.id.first_name)
    protected val lastNameEt: EditText by view(R.id.last_name)
    protected val emailEt: EditText by view(R.id.email)
    protected val phoneNumberEt: EditText by view(R.id.phone_number)
    protected val maleBtn : View by view(R.id.male_button)
    protected val femaleBtn : View by view(R.id.female_button)
    private val photoHolderView: View by view(R.id.photo_holder)
    protected val saveAccountBtn : View by view(R.id.save_account)

    /**
     * Defers UI outcomes; pendingRunnable keeps the deferred action so onResume can run it again
     * after onPause cancelled it.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * Each action clears this field when it finishes, so a non-null value means a success or error
     * outcome has not been shown yet.
     */
    private var pendingRunnable: (() -> Unit)? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)
    abstract fun hideEmailLayout()
    abstract fun startRequestAction()
    abstract fun successRequestAction()
    abstract fun errorRequestAction()
    abstract fun setCoverPhoto(bitmap: Bitmap)
    abstract fun setGender(gender: Gender)

    /**
     * This class only reads it, in updateAccountObject, where it becomes the account's gender.
     */
    protected var selectedGender = Gender.MALE

    override fun isDrawerEnabled(): Boolean = false

    override fun getPresenter(): BaseEditProfileContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(getLayoutRes(), container, false)!!

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()
        // The presenter exists only from here on, so no presenter call may happen before
        // onViewCreated.
        presenter = BaseEditProfilePresenter(this, menuController)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        // Pull-to-refresh reloads the account, and the reply arrives through onAccountReceived.
        refreshLayout.setOnRefreshListener { presenter.requestGetAccount() }


        maleBtn.setOnClickListener {
            setGender(Gender.MALE)
        }

        femaleBtn.setOnClickListener {
            setGender(Gender.FEMALE)
        }

        if (removePhotoBtn.context.isNetworkAvailable()) {
            removePhotoBtn.setOnClickListener {
                // Removal only clears the local image name and drops any pending upload; the
                // server sees it on the next save.
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }
        removePhotoBtn.background.colorizeDrawable(menuController.brandColor)

        // Tapping the photo asks for permissions and then opens the picker for the profile slot.
        photoHolderView.setOnClickListener { attemptMakingPhoto(true) }

        saveAccountBtn.setOnClickListener { saveChanges() }

        // After recreation the account comes from the bundle when it was saved, and otherwise it
        // is fetched from the server.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        } else {
            presenter.requestGetAccount()
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // Read before anything else so that picker or crop results arriving after recreation still
        // reach the right slot.
        isLastChangedProfilePhoto = savedInstanceState.getBoolean(LAST_CHANGED_PROFILE_PHOTO_EXTRA)
        // With no saved account, the account is fetched again and the pending photo URIs are not
        // restored.
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }

        // The bundled account goes through onAccountReceived, so the baseline name and photo URLs
        // come from this copy and not from the server.
        savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)?.let {
            this.account = it

            onAccountReceived(it)
        }

        // The URI only marks that an upload waits; the preview is decoded from the compressed file
        // at the configured path, and only when that file still exists.
        savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {

            pendingProfilePhoto = it

            val mImagePath = Configuration.PICKED_USER_PIC_PATH
            if (!mImagePath.isNullOrEmpty()) {
                val file = File(mImagePath)
                if (file.exists()){
                    photoIv.setImageBitmap(BitmapFactory.decodeFile(mImagePath))
                    showProfilePhoto()
                }


            }
        }
        // Same restore for the cover slot, drawn through the subclass's setCoverPhoto.
        savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
                pendingCoverPhoto = it

                val mImagePath = Configuration.PICKED_USER_COVER_PATH
                if (!mImagePath.isNullOrEmpty()) {
                    val file = File(mImagePath)
                    if (file.exists()) {

                        setCoverPhoto(BitmapFactory.decodeFile(mImagePath))

                    }
                }
            }
    }

    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        // Must be assigned before initViews, which reads every field from it.
        account = serverAccount
        userName = account.userName()
        photoUrl = account.imageName
        coverPhotoUrl = account.coverImageName

        initViews()
    }

    private fun initViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.setVisible(true)
        // A null and an empty image name both show the placeholder; otherwise the image is
        // downloaded into photoIv and the remove button is shown.
        account.imageName?.let {
            if (it.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(photoIv, it, R.drawable.image_placeholder)
                showProfilePhoto()
            } else {
                showPhotoPlaceholder()
            }
        } ?: showPhotoPlaceholder()


        firstNameEt.setText(account.firstName)
        lastNameEt.setText(account.lastName)
        // A null or empty email hides the email field, which also makes updateAccountObject send
        // an empty email.
        account.email?.let {
            if (it.isNotEmpty()) {
                emailEt.setText(it)
            } else {
                hideEmailLayout()
            }
        } ?: hideEmailLayout()
        phoneNumberEt.setText(account.phoneNumber)
        setGender(account.gender)

        // Without an address the container keeps its current values; the stored country is turned
        // into a display name by getCountryName.
        account.accountAddress?.let {
            addressContainer.country = getCountryName(it.country)
            addressContainer.city = it.city
            addressContainer.address = it.address
            addressContainer.zipCode = it.zipCode
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Reruns a success or error outcome whose deferred run onPause cancelled.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Only the run is cancelled; pendingRunnable stays set so the next onResume can start it
        // again.
        if (pendingRunnable != null) afterMorphingExecutor.cancel()

        refreshLayout.destroy()
        activity?.hideKeyboard()
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        removePhotoBtn.setVisible(true)
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.setVisible(false)
    }

    private fun openImagePicker(isProfilePhoto: Boolean){

        // Recorded before the picker starts so the picker and crop results can find the targeted
        // slot.
        isLastChangedProfilePhoto = isProfilePhoto

        // The current URI of the slot is kept in previousPendingPhoto, and the slot gets a new
        // camera file URI that goes into the picker intent.
        val pickImageIntent: Intent? = if (isProfilePhoto) {
            previousPendingPhoto = pendingProfilePhoto
            pendingProfilePhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingProfilePhoto!!)
        }else {
            previousPendingPhoto = pendingCoverPhoto
            pendingCoverPhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingCoverPhoto!!)
        }


        pickImageIntent?.let {
            startActivityForResult(it, REQUEST_IMAGE_PICKER)
        }
    }

    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")

        // The picker is opened only when both storage write and camera access are granted.
        val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        )

        val listener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }
        }

        // A denial shows a toast with the given message; a grant opens the picker for the chosen
        // slot.
        permissionHelper = PermissionHelper(
                permissions,
                listener,
                PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK))

        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // account is lateinit and unset until the first account arrives, and reading it earlier
        // throws; the missing key then makes restoreState fetch the account again.
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (e: UninitializedPropertyAccessException) {
            // account may not be initialized yet
        }
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
        outState.putBoolean(LAST_CHANGED_PROFILE_PHOTO_EXTRA, isLastChangedProfilePhoto)
    }

    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        // A hidden email field sends an empty string; the other text fields are trimmed, but the
        // email is not.
        account.email = if (emailEt.isVisible()) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender
        // A new address object is built from the container on every save and replaces the previous
        // one.
        account.accountAddress = AccountAddress().apply {
            country = addressContainer.country
            city = addressContainer.city
            address = addressContainer.address
            zipCode = addressContainer.zipCode
        }

        updateAccountSettings()
    }

    /**
     * If the stored currency id is not among the available currencies, the first available one is
     * used. Example: stored id 7 with available ids [3, 5] becomes 3. With no settings object,
     * nothing is assigned.
     */
    private fun updateAccountSettings() {
        val accountSettings = account.accountSettings
        val savedAccountSettingsCurrencyId = accountSettings?.currencyId
        val currencies = menuController.appConfigStorage.availableCurrencies
        if (currencies.find { it.id == savedAccountSettingsCurrencyId } == null) {
            accountSettings?.currencyId = currencies[0].id
            account.accountSettings = accountSettings
        }
    }

    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

   private fun shouldChangeProfileImage(): Boolean {
        return pendingProfilePhoto != null
    }

    private fun shouldChangeCoverImage(): Boolean {
        return pendingCoverPhoto != null
    }

    @CallSuper
    protected open fun saveChanges(){
        Timber.d("saveChanges")
        if (userInfoValidator.isValid()) {
            startRequestAction()
            // The flags are cleared so that callbacks from an earlier save cannot count toward
            // this one.
            isProfilePhotoSaved = false
            isCoverPhotoSaved = false

            // The upload reads the compressed file at the configured path and not the pending URI
            // itself.
            if (shouldChangeProfileImage()) {

                Timber.d("requestChangeImage profile image")
                val imagePath = Configuration.PICKED_USER_PIC_PATH
                val uri = imagePath.toUri()
                presenter.requestChangeImage(true, uri)

            }

            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                val imagePath = Configuration.PICKED_USER_COVER_PATH
                val uri = imagePath.toUri()
                presenter.requestChangeImage(false, uri)
            }

            // With nothing to upload the account is saved at once; otherwise the image callbacks
            // start the save.
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()){
                requestSaveAccount()
            }
        }
    }

    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")

        // The compressed file is deleted and the slot cleared, so shouldChangeProfileImage is
        // false when the cover callback runs later.
        val pickedFile = File(Configuration.PICKED_USER_PIC_PATH)
        if (pickedFile.exists()) pickedFile.delete()
        pendingProfilePhoto = null


        isProfilePhotoSaved = true
        account.imageName = imageName

        // Example with both photos pending: the profile finishes first while the cover is still
        // pending and unsaved, so nothing is sent; the cover callback then sees no pending profile
        // and saves, giving exactly one account save.
        if (shouldChangeCoverImage() && isCoverPhotoSaved){
            requestSaveAccount()
        }else if (!shouldChangeCoverImage()){
            requestSaveAccount()
        }
    }

    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")

        // Mirrors onProfileImageChanged for the cover slot, so whichever upload finishes last
        // triggers the save.
        val pickedFile = File(Configuration.PICKED_USER_COVER_PATH)
        if (pickedFile.exists()) pickedFile.delete()
        pendingCoverPhoto = null

        isCoverPhotoSaved = true
        account.coverImageName = imageName

        if (shouldChangeProfileImage() && isProfilePhotoSaved){
            requestSaveAccount()
        }else if (!shouldChangeProfileImage()){
            requestSaveAccount()
        }
    }

    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?){
        Timber.d("onSaveAccountSuccess")
        // A null account skips the report of owner changes.
        account?.let { checkFieldsForUpdate(it) }

        // The success action shows a toast, posts ProfileEditEvent, navigates back and then clears
        // itself.
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
        successRequestAction()
    }

    private fun checkFieldsForUpdate(updatedAccount: Account) {
        // The name counts as changed when userName differs from first name, a space and last name.
        // Example: baseline "Ann Lee" against "Ann Li" passes "Ann Li"; an equal name passes null.
        val fullNameOrNull: String? = if (userName == (updatedAccount.firstName + " " + updatedAccount.lastName)) {
            null
        } else {
            updatedAccount.firstName + " " + updatedAccount.lastName
        }

        val photoUrlOrNull: String? = if (photoUrl == updatedAccount.imageName) {
            null
        } else {
            updatedAccount.imageName
        }

        val coverPhotoOrNull: String? = if (coverPhotoUrl == updatedAccount.coverImageName) {
            null
        } else {
            updatedAccount.coverImageName
        }

        // Nothing is reported when all three match the baseline; only the changed fields are
        // passed as non-null.
        if (fullNameOrNull != null || photoUrlOrNull != null || coverPhotoOrNull != null) {
            val updatedOwnerModel = REditOwnerModel(updatedAccount.id, fullNameOrNull, photoUrlOrNull, coverPhotoOrNull)
            presenter.addEditedOwnerModel(updatedOwnerModel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")

        // A non-OK result from the picker or from the crop restores the previous pending URI of
        // the targeted slot.
        if (isResultOk) {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerFailed()
                REQUEST_IMAGE_CROP -> onRequestImagePickerFailed()
            }
        }
    }

    private fun onRequestImagePickerSuccess(data: Intent?) {
        // Since && binds tighter than ||, the returned data URI is used when no slot is pending or
        // the picker returned one; otherwise the path of the targeted camera file is used.
        val imageUri = if (pendingProfilePhoto == null && pendingCoverPhoto == null || data != null && data.data != null) {
            data!!.data
        } else {
            if (isLastChangedProfilePhoto) pendingProfilePhoto!!.path!!.toUri()
            else pendingCoverPhoto!!.path!!.toUri()
        }

        // The crop result comes back to onActivityResult with REQUEST_IMAGE_CROP.
        ImageCropActivity.startForResult(this, imageUri!!, REQUEST_IMAGE_CROP)
    }

    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) pendingProfilePhoto = previousPendingPhoto
        else {
            pendingCoverPhoto = previousPendingPhoto
        }
    }

    private fun onRequestImageCropSuccess(data: Intent?) {
        // A profile crop is compressed to USER_LOGO_SIZE at the profile path, and a cover crop is
        // compressed without a size at the cover path; saveChanges later uploads that file, and
        // the preview updates only if it exists.
        val croppedImage = ImageCropActivity.getResult(data!!).croppedImage
        if (isLastChangedProfilePhoto) {
            val mImagePath = getCompressedImageFromResultEditProfile(context!!, croppedImage, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE)
            if (!mImagePath.isNullOrEmpty()) {
                val file = File(mImagePath)
                if (file.exists()) {
                    photoIv.setImageBitmap(BitmapFactory.decodeFile(mImagePath))
                    showProfilePhoto()
                }
            }
        } else {
            val mImagePath = getCompressedImageFromResultEditProfile(context!!, croppedImage, Configuration.PICKED_USER_COVER_PATH, null)
            if (!mImagePath.isNullOrEmpty()) {
                val file = File(mImagePath)
                if (file.exists()) {
                   setCoverPhoto(BitmapFactory.decodeFile(mImagePath))
                }
            }
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // The form is shown again, and the error outcome is deferred through the same executor and
        // pendingRunnable as success.
        viewFlipper.displayedChild = CONTENT_CHILD

        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
    }
}
