/*
 * Collects first name, last name and phone in a dialog whose blocks are shown only as asked,
 * checks them on Done and hands them to UserDataInputPresenter. When the presenter reports
 * success, the dialog closes and the waiting request is run with the saved text. setPendingRequest
 * has to come before show, since onCreateDialog reads the asked flags to hide blocks. The text and
 * flags survive recreation through the saved state, and the sender is found again through the
 * target fragment.
 */
package com.ralvevex.app11508.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.util.toast.showErrorToast
import timber.log.Timber

/**
 * Asks for the user's name and/or phone when the account lacks them, saves them, and then runs
 * the request that was waiting for them (see UserDataPopupHelper). Subclasses give the style's
 * layout, which holds the ids bound here.
 */
abstract class BaseUserDataInputDialog : AppCompatDialogFragment() {

    /**
     * The inflated view must hold every id bound in onCreateDialog: the three edits, both blocks,
     * done and cancel.
     */
    @LayoutRes
    protected abstract fun getLayoutRes(): Int

    /**
     * Set in onAttach from the host activity and read only from onCreateDialog on.
     */
    private lateinit var menuController: MenuController
    /**
     * Built anew in each onCreateDialog from the controller's repository and account manager.
     */
    private lateinit var presenter: UserDataInputPresenter

    /**
     * Empty until setPendingRequest or a restore, then passed unchanged to makeRequest on success.
     */
    private var pendingText: String = ""
    /**
     * Not put in the saved state, so after recreation it is null and the target fragment is used
     * instead.
     */
    private var makeRequestCallback: MakeRequestCallback? = null
    /**
     * Both default to true, so a dialog shown without setPendingRequest asks for the name and the
     * phone.
     */
    private var isNameAsked = true
    private var isPhoneAsked = true

    /**
     * Bound in onCreateDialog and read only by onDoneClicked, which a click can reach only after
     * that.
     */
    private lateinit var firstNameEt: EditText
    private lateinit var lastNameEt: EditText
    private lateinit var phoneEt: EditText

    /**
     * Must be called before the dialog is shown: the text to send and who sends it, and which of
     * the name and phone inputs to show.
     */
    fun setPendingRequest(text: String, callback: MakeRequestCallback, askName: Boolean, askPhone: Boolean) {
        pendingText = text
        makeRequestCallback = callback
        isNameAsked = askName
        isPhoneAsked = askPhone
        // Kept by the fragment manager, so the sender is found again after recreation.
        (callback as? Fragment)?.let { setTargetFragment(it, 0) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restored here, before onCreateDialog, so a recreated dialog hides the same blocks as
            // before.
            pendingText = savedInstanceState.getString(KEY_PENDING_TEXT, "")
            isNameAsked = savedInstanceState.getBoolean(KEY_NAME_ASKED, true)
            isPhoneAsked = savedInstanceState.getBoolean(KEY_PHONE_ASKED, true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PENDING_TEXT, pendingText)
        outState.putBoolean(KEY_NAME_ASKED, isNameAsked)
        outState.putBoolean(KEY_PHONE_ASKED, isPhoneAsked)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenter = UserDataInputPresenter(menuController.myAccountRepository, menuController.accountManager)
        val view = requireActivity().layoutInflater.inflate(getLayoutRes(), null)
        firstNameEt = view.findViewById(R.id.first_name_edit)
        lastNameEt = view.findViewById(R.id.last_name_edit)
        phoneEt = view.findViewById(R.id.phone_edit)
        // GONE takes the hidden block out of the layout; its edits are still bound but skipped by
        // the checks.
        view.findViewById<View>(R.id.user_name_block).visibility = if (isNameAsked) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.phone_block).visibility = if (isPhoneAsked) View.VISIBLE else View.GONE

        val doneBtn = view.findViewById<Button>(R.id.done)
        menuController.mainTemplate.initButton(doneBtn, menuController)
        doneBtn.setOnClickListener { onDoneClicked() }
        // Cancel only dismisses, so the pending request is not made.
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismiss() }

        val dialog = AlertDialog.Builder(requireActivity()).setView(view).create()
        // Requested while the dialog is only built, before its content is installed, which
        // requestFeature needs.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    private fun onDoneClicked() {
        Timber.d("onDoneClicked")
        // Trimmed, so a field of only spaces counts as empty.
        val firstName = firstNameEt.text.toString().trim()
        val lastName = lastNameEt.text.toString().trim()
        val phone = phoneEt.text.toString().trim()
        // Each check runs even after one fails, so every wrong field shows its error at once.
        var isValid = true
        if (isNameAsked && firstName.isEmpty()) {
            firstNameEt.error = getString(R.string.WRONG_FIRST_NAME_VALIDATION)
            isValid = false
        }
        if (isNameAsked && lastName.isEmpty()) {
            lastNameEt.error = getString(R.string.WRONG_LAST_NAME_VALIDATION)
            isValid = false
        }
        // Patterns.PHONE needs digits, so an empty phone is refused too.
        if (isPhoneAsked && !Patterns.PHONE.matcher(phone).matches()) {
            phoneEt.error = getString(R.string.WRONG_PHONE_NUMBER_VALIDATION)
            isValid = false
        }
        if (!isValid) return

        // Fields not asked for go as null, which the presenter leaves unchanged; it stores a name
        // only when both parts are sent.
        presenter.requestSaveUserData(
                firstName.takeIf { isNameAsked },
                lastName.takeIf { isNameAsked },
                phone.takeIf { isPhoneAsked },
                {
                    // The stored callback is tried first; after recreation it is null and the
                    // target fragment runs the request if it implements MakeRequestCallback.
                    dismiss()
                    (makeRequestCallback ?: targetFragment as? MakeRequestCallback)?.makeRequest(pendingText)
                },
                { errorId, errorMsg -> showErrorToast(requireContext(), errorId, errorMsg) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is set only in onCreateDialog, so a fragment destroyed before its dialog was
        // built has none to release.
        if (::presenter.isInitialized) presenter.onDestroy()
    }

    private companion object {
        /**
         * Bundle keys for the three values written in onSaveInstanceState and read back in
         * onCreate.
         */
        const val KEY_PENDING_TEXT = "pending_text"
        const val KEY_NAME_ASKED = "is_name_asked"
        const val KEY_PHONE_ASKED = "is_phone_asked"
    }
}
