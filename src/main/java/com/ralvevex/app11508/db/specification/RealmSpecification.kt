/*
 * A specification that can run itself as a query on a given Realm.
 */
package com.ralvevex.app11508.db.specification

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

interface RealmSpecification<T: RealmObject> : Specification {

    fun toRealmResults(realm: Realm): RealmResults<T>
}
