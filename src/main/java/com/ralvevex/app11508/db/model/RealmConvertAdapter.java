/*
 * Two-way converter between a model type T and its Realm row form.
 */
package com.ralvevex.app11508.db.model;

import io.realm.Realm;
import io.realm.RealmObject;

public interface RealmConvertAdapter<T> {

    RealmObject toRealmObject(Realm realm, T object);

    T fromRealm(RealmObject realmObject);

}
