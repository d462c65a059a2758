/*
 * Edits the user's profile inside a collapsing-toolbar layout, building on a base edit-profile
 * fragment: it binds views by id, builds two validation chains (profile fields and an optional
 * password change), and manages the cover photo, birthday spinners and gender buttons. A save
 * starts in saveChanges, which validates and then defers to the base. When the base reports
 * onAccountSaved, a checked password box sends a password-change request, and onPasswordChanged
 * clears the fields before finishing through onSaveAccountSuccess. Each birthday spinner has a
 * leading "nothing selected" item, so positions are shifted by one both when reading from and
 * writing to the presenter. isPhotoHidden tracks the avatar scale animation that the app bar
 * offset drives.
 */
package com.ralvevex.app11508.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.account.acountmodel.Gender
import com.ralvevex.app11508.model.account.acountmodel.birthdayDate
import com.ralvevex.app11508.model.account.acountmodel.setBirthday
import com.ralvevex.app11508.util.initCollapsingToolbar
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.stylefactory.roundCheckbox
import com.ralvevex.app11508.util.validation.AddressContainerValidator
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.CellPhoneValidator
import com.ralvevex.app11508.util.validation.ConfirmPasswordValidator
import com.ralvevex.app11508.util.validation.EmptyEditTextValidator
import com.ralvevex.app11508.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    private val appBar by view<AppBarLayout>(R.id.appbar)
    private val toolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)
    private val photoFl by view<FrameLayout>(R.id.photo_holder)
    private val photoBtn by view<ImageView>(R.id.photo_button)
    private val coverPhotoIv by view<ImageView>(R.id.cover_photo)
    private val coverCancelIv by view<ImageView>(R.id.cover_cancel)
    private val captureCoverIv by view<ImageView>(R.id.capture_cover)
    private val firstNameTi by view<TextInputLayout>(R.id.first_name_layout)
    private val lastNameTi by view<TextInputLayout>(R.id.last_name_layout)
    private val emailTi by view<TextInputLayout>(R.id.email_layout)
    private val phoneTi by view<TextInputLayout>(R.id.phone_layout)
    private val monthSpn by view<AppCompatSpinner>(R.id.month_spinner)
    private val daySpn by view<AppCompatSpinner>(R.id.day_spinner)
    private val yearSpn by view<AppCompatSpinner>(R.id.year_spinner)
    private val changePasswordChk by view<AppCompatCheckBox>(R.id.change_password_check)
    private val currentPasswordTi by view<TextInputLayout>(R.id.current_password_layout)
    private val newPasswordTi by view<TextInputLayout>(R.id.new_password_layout)
    private val confirmNewPasswordTi by view<TextInputLayout>(R.id.confirm_new_password_layout)
    private val changePasswordContainer by view<View>(R.id.change_password_container)
    private val currentPasswordEt by view<EditText>(R.id.current_password)
    private val newPasswordEt by view<EditText>(R.id.new_password)
    private val confirmNewPasswordEt by view<EditText>(R.id.confirm_new_password)

    /**
     * Set in onViewCreated by casting the base saveAccountBtn; lateinit, so any progress call
     * before onViewCreated throws.
     */
    private lateinit var saveAccountCircularButton: CircularProgressButton
    /**
     * Checked only while the change-password box is ticked, both in saveChanges and again in
     * onAccountSaved.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * Records whether the avatar is shrunk, so the offset listener starts each animation once per
     * crossing rather than on every scroll step.
     */
    private var isPhotoHidden = false

    /**
     * Runs after super.onViewCreated, mixing views bound here with members of the base fragment
     * (name and phone fields, address container, save and gender buttons).
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // Profile checks run on every save; birthday spinners fail while still on their "nothing
        // selected" item.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))
        // Runs all three password checks, plus a check that the new and confirmed passwords match;
        // only the current and new values are ever sent.
        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Clears both the stored cover name and any unsaved captured cover, so neither remains
        // once the placeholder is shown.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener {
            attemptMakingPhoto(false)
        }
        changePasswordChk.buttonDrawable = roundCheckbox(changePasswordChk.context, menuController.brandColor)
        changePasswordChk.setOnCheckedChangeListener { _, isChecked ->
            toggleChangePasswordInputs(isChecked)
        }
        colorizeDrawable(photoBtn.background, menuController.brandColor)

        // Throws ClassCastException if the layout's save button is not a CircularProgressButton;
        // indeterminate mode makes the start state spin until success or error is set.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)

        colorizeDrawable(maleBtn.background, menuController.brandColor)
        colorizeDrawable(femaleBtn.background, menuController.brandColor)

        initPasswordsFields()
    }

    /**
     * Resetting the flag lets the next offset below the threshold run the shrink animation again.
     */
    override fun onStart() {
        super.onStart()
        isPhotoHidden = false
    }

    /**
     * Hides the keyboard first so a focused password field is not left typing into a container
     * being hidden.
     */
    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // The font is null when the fragment has no context, and that null is then applied to all
        // six views.
        val font = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = font
        newPasswordEt.typeface = font
        confirmNewPasswordEt.typeface = font
        currentPasswordTi.typeface = font
        newPasswordTi.typeface = font
        confirmNewPasswordTi.typeface = font
    }

    /**
     * The confirm field is not read here; it matters only to the validator.
     */
    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_blueberry

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    /**
     * Offsets are zero when the bar is fully expanded and grow negative as it collapses, so
     * pull-to-refresh works only at full expansion. With a threshold of -100, an offset of -150
     * shrinks the photo once; returning to -50 grows it back once.
     */
    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _ , offset ->
            refreshLayout.isEnabled = offset == 0
            when {
                offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden -> {
                    photoFl.animate()
                            .scaleX(0f)
                            .scaleY(0f)
                            .start()
                    isPhotoHidden = true
                }
                offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden -> {
                    photoFl.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .start()
                    isPhotoHidden = false
                }
            }
        })
    }

    /**
     * Called by the presenter with display lists; each spinner gets a label item at position 0
     * ahead of the data.
     */
    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Returns null when detached, which leaves the spinner without an adapter; otherwise wraps a
     * plain ArrayAdapter so position 0 shows the given label.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        val context = context ?: return null
        val dataAdapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        val nothingItemString = getString(nothingItemStringId)
        return NothingSelectedSpinnerAdapter(dataAdapter, R.layout.country_spinner_item, context, nothingItemString)
    }

    /**
     * A non-empty cover name is downloaded and the cancel control shown; null or empty falls back
     * to the placeholder with the capture control.
     */
    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val cover = serverAccount.coverImageName
        if (!cover.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, cover, R.drawable.image_placeholder)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }
        val birthday = serverAccount.birthday
        // Birthday selection needs the spinner lists; if they are not ready yet,
        // onListsFilledSuccess selects later, so either order of arrival works.
        if (presenter.isListsFilled() && birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    // Spinner position 0 is the "nothing selected" item, hence the +1 offset
    private fun selectSpinnerItems(account: Account) {
        // A birthday that birthdayDate() cannot turn into a date leaves all three spinners
        // unchanged.
        val dateOfBirth = account.birthdayDate()
        if (dateOfBirth != null) {
            monthSpn.setSelection(presenter.getPositionByMonth(dateOfBirth) + 1)
            daySpn.setSelection(presenter.getPositionByDay(dateOfBirth) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(dateOfBirth) + 1)
        }
    }

    /**
     * Uses the fragment's current account, covering the case where the account arrived before the
     * lists did.
     */
    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    /**
     * If any spinner is still on its label item, the birthday keeps whatever the base update left.
     * Otherwise positions drop by one to index the presenter's lists.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()

        if (monthSpn.selectedItemPosition == 0 || daySpn.selectedItemPosition == 0 || yearSpn.selectedItemPosition == 0) {
            return
        }
        val selectedBirthday = DateTime.now()
        val selectedYear = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
        val selectedMonth = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
        var selectedDay = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)
        val birthdayDate = selectedBirthday.withYear(selectedYear).withMonthOfYear(selectedMonth)
        // Clamps the day to the chosen month's length: year 2001, month 2, day 31 gives a February
        // maximum of 28, so the birthday becomes 28 February 2001.
        if (selectedDay > birthdayDate.dayOfMonth().maximumValue) {
            selectedDay = birthdayDate.dayOfMonth().maximumValue
        }
        // Built from DateTime.now(), so the stored value also carries the current time of day.
        val birthday = birthdayDate.withDayOfMonth(selectedDay)
        account.setBirthday(birthday)
    }

    /**
     * The chosen gender is drawn at full opacity and the other at half; any other value stores the
     * gender but leaves both alphas as they were.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {
            }
        }
    }

    private fun shouldChangePassword() : Boolean = changePasswordChk.isChecked

    /**
     * The photo button shows only alongside the placeholder, not over a real photo.
     */
    override fun showProfilePhoto() {
        super.showProfilePhoto()
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    /**
     * These three hooks map the request lifecycle onto the save button's progress, success and
     * error states.
     */
    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    /**
     * Saves when the profile is valid and either the password box is unticked or every password
     * check also passes; in every other case nothing is sent.
     */
    override fun saveChanges() {
        val isUserInfoValid = userInfoValidator.isValid()
        if (isUserInfoValid && !shouldChangePassword()) {
            super.saveChanges()
            return
        }
        if (isUserInfoValid && changePasswordValidationHelper.isValid()) {
            super.saveChanges()
            return
        }
    }

    /**
     * Unticking the box fires its listener, which hides the password container and the keyboard.
     * The null argument finishes the save without passing an account.
     */
    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        changePasswordChk.isChecked = false
        onSaveAccountSuccess(null)
    }

    /**
     * The password change is requested only after the account save succeeds, and finishing waits
     * for onPasswordChanged. Without a pending change, the save finishes here with the saved
     * account.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
            return
        }
        onSaveAccountSuccess(account)
    }

    companion object {

        /**
         * App bar offset, in pixels, below which the avatar shrinks away.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance() : BlueberryEditProfileFragment = BlueberryEditProfileFragment()
    }
}
