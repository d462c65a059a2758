// Stand-in for the unserved Realm library: base of the stored models. An object is managed while
// it sits in the in-memory store (see Realm).
package io.realm;

public abstract class RealmObject implements RealmModel {

    boolean managed;

    public RealmObject() {
    }

    /** Takes this object out of the store and out of every stored list or field pointing to it. */
    public void deleteFromRealm() {
        Realm.delete(this);
    }

    public boolean isManaged() {
        return managed;
    }
}
