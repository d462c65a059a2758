// Stand-in for the unserved Realm library: marks a class whose objects Realm can store.
package io.realm;

public interface RealmModel {
}
