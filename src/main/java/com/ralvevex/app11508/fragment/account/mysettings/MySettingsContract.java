/*
 * Contract for the account settings screen. The presenter loads and saves AccountSettings for a
 * device id, supplies the list of currency codes, converts between currency ids and spinner
 * positions, and reports whether the app locale may change. The view receives the load and save
 * outcomes and reports drawer availability through OnDrawerOptionEnabled.
 */
package com.ralvevex.app11508.fragment.account.mysettings;

import com.ralvevex.app11508.base.fragment.BasePresenter;
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app11508.model.account.AccountSettings;

import java.util.List;

public interface MySettingsContract {

    interface View extends OnDrawerOptionEnabled {
        /**
         * In MySettingsFragment, either flag being true hides the currency label and spinner.
         */
        void onGetAccountSuccess(AccountSettings settings, boolean isCurrencyHidden,
                                 boolean isLanguageChangeHidden);
        void onGetAccountError(Integer resId, String errorMsg);

        void onSaveAccountSuccess();
        void onSaveAccountError(Integer resId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestSaveAccountSettings(AccountSettings settings, String deviceId);

        abstract void requestGetAccountSettings(String deviceId);

        abstract List<String> currencyCodes();

        abstract int toSpinnerId(int currencyId);

        /**
         * Takes the previously stored currency id as well as the selected spinner position; the
         * fragment passes mSettings' currency id and the currency spinner's position.
         */
        abstract int toCurrencyId(int oldValue, int value);

        abstract String serverScreenTitle();

        abstract boolean canChangeAppLocale();
    }
}
