/*
 * Edit-profile screen variant where the birthday is picked from lists rather than typed. Tapping
 * the month, day or year field records which part is being edited in panelEntity and opens one
 * shared bottom panel filled with that part's list from the presenter. Each pick stores its list
 * position and writes display text into the field. On save, updateAccountObject turns the stored
 * positions back into values and merges them into the account's existing birthday. The save button
 * stays unclickable while a request runs.
 */
package com.ralvevex.app11508.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.account.acountmodel.Gender
import com.ralvevex.app11508.model.account.acountmodel.birthdayDate
import com.ralvevex.app11508.model.account.acountmodel.setBirthday
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.validation.AddressContainerValidator
import com.ralvevex.app11508.util.validation.CellPhoneValidator
import com.ralvevex.app11508.util.validation.EmptyEditTextValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)
    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Positions into the presenter's month, day and year lists. Each stays null until the user
     * picks that part, so updateAccountObject changes only the parts that were picked.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel
    /**
     * Set by the field click handlers before the panel opens. It tells onPanelItemClick which
     * field and position to update, and while it is null a pick changes nothing.
     */
    private var panelEntity: PanelEntity? = null

    enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_profile_substance
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        saveAccountBtn.background = substanceButtonBg(resources, menuController.getBrandGradient())
        // All three birthday fields are checked for empty text alongside the name, phone and
        // address checks.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))
        // One panel instance serves all three fields, and its data is replaced on each open.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener { onPanelItemClick(it) }
        changePasswordTv.setOnClickListener { onChangePasswordClicked(it) }
        dayEt.setOnClickListener { onDayEditClicked(it) }
        monthEt.setOnClickListener { onMonthEditClicked(it) }
        yearEt.setOnClickListener { onYearEditClicked(it) }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.getNavigationController().goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * If the fragment has no manager, no panel is shown, but panelEntity has already been changed
     * by the caller.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        val fragmentManager: FragmentManager? = fragmentManager
        if (fragmentManager != null) {
            bottomPanel.show(fragmentManager, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    /**
     * Both options are cleared to transparent first, so only the selected one shows the brand
     * gradient and the other gets a grey outline.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender

        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.getBrandGradient())
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.getBrandGradient())
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {

    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * Fills the three fields from the stored birthday, with the month as short text. If the
     * account has no birthday, the fields keep whatever they already show.
     */
    override fun onListsFilledSuccess() {
        birthdayDate(account)?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    /**
     * The birthday is changed only when all three fields have text. It starts from the stored
     * birthday, or from the current time if there is none, and applies year, then month, then day.
     * This order lets each step work with the final month and year. For example, a stored
     * 2000-01-31 with only February picked becomes 2000-02-29, because Joda moves an invalid day
     * back to the month's last day.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()
        if (monthEt.text.isNotEmpty()
                && dayEt.text.isNotEmpty()
                && yearEt.text.isNotEmpty()) {
            var date = birthdayDate(account) ?: DateTime.now()
            lastYearPosition?.let {
                date = date.withYear(presenter.getYearByPosition(it))
            }
            lastMonthPosition?.let {
                date = date.withMonthOfYear(presenter.getMonthByPosition(it))
            }
            // The chosen day is capped at the length of the final month. For example, day 31 with
            // April picked becomes 30 instead of making withDayOfMonth throw.
            lastDayPosition?.let {
                var day = presenter.getDayByPosition(it)
                day = if (day > date.dayOfMonth().maximumValue) {
                    date.dayOfMonth().maximumValue
                } else {
                    day
                }
                date = date.withDayOfMonth(day)
            }
            setBirthday(account, date)
        }
    }

    private fun onPanelItemClick(position: Int) {
        when (panelEntity) {
            PanelEntity.MONTH -> {
                lastMonthPosition = position
                val month = presenter.getMonthByPosition(position)
                // The current date is used only to get the localized short month name for display.
                // Only the position is kept for saving.
                val monthText = DateTime.now().withMonthOfYear(month)
                        .monthOfYear().asShortText
                monthEt.setText(monthText)
            }
            PanelEntity.DAY -> {
                lastDayPosition = position
                val day = presenter.getDayByPosition(position)
                dayEt.setText(day.toString())
            }
            PanelEntity.YEAR -> {
                lastYearPosition = position
                val year = presenter.getYearByPosition(position)
                yearEt.setText(year.toString())
            }
        }
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    /**
     * The button is disabled while a save is in flight so it can't be sent twice.
     */
    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    override fun successRequestAction() {
        with(saveAccountBtn) {
            // After a successful save, the button becomes clickable again only after 2000 ms. On
            // an error it is re-enabled at once.
            postDelayed({
                isClickable = true
            },
                    2000L)
        }

    }

    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }

    companion object {
        fun newInstance(): SubstanceEditProfileFragment {
            return SubstanceEditProfileFragment()
        }
    }
}
