/*
 * Keeps account settings in the default Realm, converting through RAccountSettings; each instance
 * holds its own Realm until close().
 */
package com.ralvevex.app11508.db.repository.acccountsettings;

import com.ralvevex.app11508.db.RealmUtils;
import com.ralvevex.app11508.db.model.accountsettings.RAccountSettings;
import com.ralvevex.app11508.db.repository.Repository;
import com.ralvevex.app11508.model.account.AccountSettings;

import io.realm.Realm;

public class AccountSettingsRepository extends Repository<AccountSettings>{

    private final Realm mRealm;

    public AccountSettingsRepository() {
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void add(AccountSettings object) {
        // Existing rows are deleted in one transaction and the new one is written in a second, so
        // adding replaces stored settings rather than accumulating them.
        RealmUtils.removeAll(mRealm, RAccountSettings.class);
        RealmUtils.add(mRealm, object, new RAccountSettings());
    }

    @Override
    public void remove(AccountSettings object) {
    }

    @Override
    public void close() {
        mRealm.close();
    }

    @Override
    public AccountSettings first() {
        return RealmUtils.first(mRealm, RAccountSettings.class, new RAccountSettings());
    }

}
