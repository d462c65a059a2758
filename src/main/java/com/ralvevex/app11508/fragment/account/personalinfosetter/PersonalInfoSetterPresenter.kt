/*
 * Validates only the fields the dialog shows and builds a ClientContactInfo with null for hidden
 * fields. It sends that through myAccountRepository. On success, it copies each non-null value
 * into the stored account before telling the view.
 */
package com.ralvevex.app11508.fragment.account.personalinfosetter

import android.util.Patterns
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.ClientContactInfo
import timber.log.Timber

/**
 * Checks the fields the dialog shows and sends them as PUT Client/ContactInfo; hidden fields are
 * left out (null). On success the stored account gets the new values too.
 */
class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View,
                                           private val menuController: MenuController)
    : PersonalInfoSetterContract.Presenter() {

    override fun attemptSetInfo(firstName: String, lastName: String, phone: String, email: String) {
        Timber.d("attemptSetInfo")
        // Every failing field is flagged before returning, so the view marks all bad fields at
        // once.
        var isValid = true
        if (view.isUserNameVisible) {
            if (firstName.isEmpty()) {
                view.showFirstNameInvalid()
                isValid = false
            }
            if (lastName.isEmpty()) {
                view.showLastNameInvalid()
                isValid = false
            }
        }
        // Phone and email are checked after trimming, and the trimmed text is what gets sent.
        // Names are checked and sent untrimmed, so a name made only of spaces passes the empty
        // check.
        if (view.isPhoneVisible && !Patterns.PHONE.matcher(phone.trim()).matches()) {
            view.showPhoneInvalid()
            isValid = false
        }
        if (view.isEmailVisible && !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            view.showEmailInvalid()
            isValid = false
        }
        // Even valid input sends nothing while contact info is disabled on the view.
        if (!isValid || !view.isContactInfoEnabled) return

        val contactInfo = ClientContactInfo(
                firstName.takeIf { view.isUserNameVisible },
                lastName.takeIf { view.isUserNameVisible },
                email.trim().takeIf { view.isEmailVisible },
                phone.trim().takeIf { view.isPhoneVisible })
        menuController.myAccountRepository.changeContactInfo(contactInfo, coroutineContext, {
            storeContactInfo(contactInfo)
            view.onChangeContactInfoSuccess()
        }, view::showErrorMessage)
    }

    private fun storeContactInfo(contactInfo: ClientContactInfo) {
        val accountManager = menuController.accountManager
        // The name is stored only as a pair. Both names are non-null or both are null, because
        // both follow isUserNameVisible.
        if (contactInfo.firstName != null && contactInfo.lastName != null) {
            accountManager.setAccountUserName(contactInfo.firstName, contactInfo.lastName)
        }
        contactInfo.email?.let { accountManager.setAccountEmail(it) }
        contactInfo.phoneNumber?.let { accountManager.setAccountPhoneNumber(it) }
    }
}
