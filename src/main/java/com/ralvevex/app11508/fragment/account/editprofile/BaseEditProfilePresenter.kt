/*
 * Presenter for the edit-profile screen. Each request goes through a MenuController repository
 * with the presenter's coroutine context. Results come back to the view through a success callback
 * or view::showErrorToast. The first successful account load also hands the birthday lists to the
 * view. After that, the screen converts between picker positions and day, month and year values
 * through index lookups on the same three lists.
 */
package com.ralvevex.app11508.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.db.repository.feed.EditOwnerRepository
import com.ralvevex.app11508.model.account.acountmodel.Account
import org.joda.time.DateTime
import timber.log.Timber

/**
 * Loads and saves the account (GET/PUT Client/AppProfile), uploads the profile and cover
 * pictures, changes the password, and supplies the birthday lists: days 1..31, the twelve months
 * by short name, and the years from this one back MAX_AGE_YEARS.
 */
class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               private val menuController: MenuController) : BaseEditProfileContract.Presenter() {

    private val days: List<Int> = (1..31).toList()
    private val months: List<Int> = (1..12).toList()
    /**
     * Newest year first, with MAX_AGE_YEARS + 1 entries: for a current year Y it runs Y, Y-1, ...,
     * Y-100. It is fixed when the presenter is built.
     */
    private val years: List<Int> = DateTime.now().year.let { now -> (now downTo now - MAX_AGE_YEARS).toList() }
    /**
     * Makes fillListsIfNeeded hand the lists to the view only once per presenter, even if the
     * account is fetched again.
     */
    private var isListsFilled = false

    override fun requestGetAccount() {
        Timber.d("requestGetAccount")
        menuController.myAccountRepository.getAccount(coroutineContext, {
            view.onAccountReceived(it)
            fillListsIfNeeded()
        }, view::showErrorToast)
    }

    private fun fillListsIfNeeded() {
        if (isListsFilled) return
        isListsFilled = true
        view.initBirthAdapters(getDayList(), getMonthList(), getYearList())
        view.onListsFilledSuccess()
    }

    override fun requestSaveAccount(account: Account) {
        Timber.d("requestSaveAccount")
        menuController.myAccountRepository.saveAccount(account, coroutineContext, {
            menuController.accountManager.storeAccount(it)
            view.onAccountSaved(it)
        }, view::showErrorToast)
    }

    override fun requestChangeImage(isProfileImage: Boolean, uri: Uri) {
        Timber.d("requestChangeImage $isProfileImage $uri")
        menuController.fileRepository.uploadImage(uri, coroutineContext, { list ->
            list.firstOrNull()?.fileName?.let {
                if (isProfileImage) view.onProfileImageChanged(it) else view.onCoverImageChanged(it)
            }
        }, view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        Timber.d("requestChangePassword")
        menuController.myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::showErrorToast)
    }

    override fun addEditedOwnerModel(model: REditOwnerModel) {
        // Opens a fresh repository for this one write and closes it right after.
        val repository = EditOwnerRepository()
        repository.add(model)
        repository.close()
    }

    override fun isListsFilled(): Boolean = isListsFilled

    override fun getDayList(): List<CharSequence> = days.map { it.toString() }

    override fun getMonthList(): List<CharSequence> =
            months.map { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asShortText }

    override fun getYearList(): List<CharSequence> = years.map { it.toString() }

    /**
     * The position is the list index: position 0 is day 1 here, month 1 below, and the current
     * year for years. A position outside the list throws IndexOutOfBoundsException.
     */
    override fun getDayByPosition(position: Int): Int = days[position]

    override fun getMonthByPosition(position: Int): Int = months[position]

    override fun getYearByPosition(position: Int): Int = years[position]

    /**
     * indexOf gives -1 when the value is not listed. For example, a birth year older than the last
     * year in the list gives -1.
     */
    override fun getPositionByDay(date: DateTime): Int = days.indexOf(date.dayOfMonth)

    override fun getPositionByMonth(date: DateTime): Int = months.indexOf(date.monthOfYear)

    override fun getPositionByYear(date: DateTime): Int = years.indexOf(date.year)

    companion object {
        private const val MAX_AGE_YEARS = 100
    }
}
