/*
 * Provides one AccountManager backed by SharedPreferences that keeps the access token, the refresh
 * token and a Gson-serialized Account under three fixed keys. Each profile setter reads the stored
 * account, changes fields and writes the whole JSON back, so the setters do nothing until
 * storeAccount has saved an account. removeAccount deletes all three keys in one edit, then resets
 * the unread-message counter and posts an event to EventBus subscribers.
 */
package com.ralvevex.app11508.component.module

import android.content.SharedPreferences

import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.eventbus.chat.UpdateMenuAdapterEvent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Module
class AccountManagerModule {

    @Provides
    @Singleton
    internal fun provideAccountManager(sharedPreferences: SharedPreferences, unreadMessagesConfig: UnreadMessagesConfig, gson: Gson): AccountManager {
        return object : AccountManager {

            /**
             * Both tokens go through one editor and one apply(), so they are committed together;
             * apply() updates the in-memory values at once and writes to disk in the background.
             */
            override fun storeToken(accessToken: String, refreshToken: String) {
                sharedPreferences.edit()
                        .putString(ACCESS_TOKEN_PREF, accessToken)
                        .putString(REFRESH_TOKEN_PREF, refreshToken)
                        .apply()
            }

            /**
             * Only the access-token key is checked; a stored refresh token on its own does not
             * count.
             */
            override fun isTokenExist(): Boolean {
                return sharedPreferences.contains(ACCESS_TOKEN_PREF)
            }

            override fun restoreAccessToken(): String? {
                return sharedPreferences.getString(ACCESS_TOKEN_PREF, null)
            }

            /**
             * A missing refresh token comes back as an empty string rather than null.
             */
            override fun restoreRefreshToken(): String {
                return sharedPreferences.getString(REFRESH_TOKEN_PREF, null) ?: ""
            }

            /**
             * Read-modify-write: if no account is stored, the new names are dropped and nothing is
             * written.
             */
            override fun setAccountUserName(firstName: String, lastName: String) {
                val account = restoreAccount()
                if (account != null) {
                    account.setFirstName(firstName)
                    account.setLastName(lastName)
                    storeAccount(account)
                }
            }

            override fun setAccountEmail(email: String) {
                val account = restoreAccount()
                if (account != null) {
                    account.setEmail(email)
                    storeAccount(account)
                }
            }

            override fun setAccountPhoneNumber(phoneNumber: String) {
                val account = restoreAccount()
                if (account != null) {
                    account.setPhoneNumber(phoneNumber)
                    storeAccount(account)
                }
            }

            override fun storeAccount(account: Account) {
                val accountStr = gson.toJson(account)
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, accountStr)
                        .apply()
            }

            override fun isAccountExist(): Boolean {
                return sharedPreferences.contains(ACCOUNT_PREF)
            }

            /**
             * Gson returns null for a null input, so this yields null when no account has been
             * stored.
             */
            override fun restoreAccount(): Account? {
                val accountStr = sharedPreferences.getString(ACCOUNT_PREF, null)
                return gson.fromJson(accountStr, Account::class.java)
            }

            /**
             * Tokens and account go in one edit; the counter reset and the EventBus post come
             * after it, so listeners already see the cleared preferences.
             */
            override fun removeAccount() {
                sharedPreferences.edit()
                        .remove(ACCESS_TOKEN_PREF)
                        .remove(REFRESH_TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply()
                unreadMessagesConfig.clearUnreadCounter()
                EventBus.getDefault().post(UpdateMenuAdapterEvent())
            }
        }
    }

    companion object {

        private const val ACCOUNT_PREF = "com.ralvevex.app11508::ACCOUNT_PREF"
        private const val REFRESH_TOKEN_PREF = "com.ralvevex.app11508::REFRESH_TOKEN_PREF"
        private const val ACCESS_TOKEN_PREF = "com.ralvevex.app11508::ACCESS_TOKEN_PREF"
    }
}
