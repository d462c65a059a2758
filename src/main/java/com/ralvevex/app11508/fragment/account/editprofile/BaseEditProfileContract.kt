package com.ralvevex.app11508.fragment.account.editprofile

import android.net.Uri
import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.db.model.feed.REditOwnerModel
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.account.acountmodel.Account
import org.joda.time.DateTime

interface BaseEditProfileContract {

    /**
     * The birthday lists (days, months, years) are built once the account has arrived:
     * initBirthAdapters hands them over, then onListsFilledSuccess tells the screen it can select
     * the stored birthday. Screens that pick the birthday elsewhere keep the empty default.
     */
    interface View : OnDrawerOptionEnabled {
        fun onAccountReceived(serverAccount: Account)
        fun onAccountSaved(account: Account)
        fun onProfileImageChanged(imageName: String)
        fun onCoverImageChanged(imageName: String)
        fun onListsFilledSuccess()
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}
        fun onPasswordChanged() {}
        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestGetAccount()
        abstract fun requestSaveAccount(account: Account)
        /**
         * Uploads a local image file; the new server name comes back through onProfileImageChanged
         * or onCoverImageChanged.
         */
        abstract fun requestChangeImage(isProfileImage: Boolean, uri: Uri)
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
        /**
         * Stores the changed name and pictures, so the feed can update the author's posts.
         */
        abstract fun addEditedOwnerModel(model: REditOwnerModel)

        abstract fun isListsFilled(): Boolean
        abstract fun getDayList(): List<CharSequence>
        abstract fun getMonthList(): List<CharSequence>
        abstract fun getYearList(): List<CharSequence>
        abstract fun getDayByPosition(position: Int): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int
        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int
    }
}
