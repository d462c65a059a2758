package com.ralvevex.app11508.fragment.account.usernamephonesetter

import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.network.repository.MyAccountRepository
import com.ralvevex.app11508.model.account.ClientContactInfo

/**
 * Sends the name and phone typed in the user data dialog (PUT Client/ContactInfo) and keeps them
 * in the stored account. A null value was not asked for and is left unchanged.
 */
class UserDataInputPresenter(private val myAccountRepository: MyAccountRepository,
                             private val accountManager: AccountManager) : BasePresenter() {

    fun requestSaveUserData(firstName: String?, lastName: String?, phone: String?,
                            onSuccess: () -> Unit, onError: (Int?, String?) -> Unit) {
        val contactInfo = ClientContactInfo(firstName, lastName, null, phone)
        myAccountRepository.changeContactInfo(contactInfo, coroutineContext, {
            if (firstName != null && lastName != null) accountManager.setAccountUserName(firstName, lastName)
            phone?.let { accountManager.setAccountPhoneNumber(it) }
            onSuccess()
        }, onError)
    }
}
