package com.ralvevex.app11508.db.model.accountsettings;

import com.ralvevex.app11508.db.model.RealmConvertAdapter;
import com.ralvevex.app11508.model.account.AccountSettings;
import com.ralvevex.app11508.model.settings.AccountLanguage;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * Stored copy of the device's AccountSettings (one row). The language is kept as its short and
 * full name. A new instance also serves as the converter.
 */
public class RAccountSettings extends RealmObject implements RealmConvertAdapter<AccountSettings> {

    private boolean showNotifications;
    private String languageShortName;
    private String languageFullName;
    private int currencyId;

    /**
     * Creates a managed row, so the caller must be inside a write transaction. A null model
     * stores nothing.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, AccountSettings object) {
        if (object == null) return null;
        RAccountSettings rObject = realm.createObject(RAccountSettings.class);
        rObject.showNotifications = object.getShowNotifications();
        AccountLanguage language = object.getLanguage();
        if (language != null) {
            rObject.languageShortName = language.getLanguageShortName();
            rObject.languageFullName = language.getLanguageFullName();
        }
        rObject.currencyId = object.getCurrencyId();
        return rObject;
    }

    /**
     * A null row (empty table) or another type gives null.
     */
    @Override
    public AccountSettings fromRealm(RealmObject realmObject) {
        if (!(realmObject instanceof RAccountSettings)) return null;
        RAccountSettings rObject = (RAccountSettings) realmObject;
        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(rObject.showNotifications);
        if (rObject.languageShortName != null) {
            settings.setLanguage(new AccountLanguage(rObject.languageShortName,
                    rObject.languageFullName != null ? rObject.languageFullName : rObject.languageShortName));
        }
        settings.setCurrencyId(rObject.currencyId);
        return settings;
    }
}
