/*
 * Static helpers that move data between plain model objects and Realm rows through
 * RealmConvertAdapter, and wrap single writes in Realm transactions. Reads (query, toList, first,
 * createListFromRealmList) walk Realm results and turn each row into a model with fromRealm;
 * writes (add, remove, removeAll) open a transaction, change the store and commit. Every method
 * works on the Realm instance the caller passes in.
 */
package com.ralvevex.app11508.db;

import com.ralvevex.app11508.db.model.RealmConvertAdapter;
import com.ralvevex.app11508.db.specification.RealmSpecification;
import com.ralvevex.app11508.db.specification.Specification;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmUtils {

    /**
     * Appends one converted object per source item, in source order; a null source list leaves
     * realmList unchanged.
     */
    public static <T extends RealmObject, R> void fillRealmList(Realm realm, RealmList<T> realmList, List<R> sourceList, RealmConvertAdapter<R> adapter) {
        if (sourceList != null)
            for (R object : sourceList) {
                realmList.add((T) adapter.toRealmObject(realm, object));
            }
    }

    public static <T, R extends RealmObject> List<T> createListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> adapter) {
        List<T> list = new ArrayList<>();
        for (R object : realmList) {
            list.add(adapter.fromRealm(object));
        }
        return list;
    }

    public static <T, R extends RealmObject> ArrayList<T> createArrayListFromRealmList(RealmList<R> realmList, RealmConvertAdapter<T> adapter) {
        ArrayList<T> list = new ArrayList<>();
        for (R object : realmList) {
            list.add(adapter.fromRealm(object));
        }
        return list;
    }

    /**
     * toRealmObject runs between begin and commit, so it can create or copy rows; its return value
     * is not used here.
     */
    public static <T> void add(Realm realm, T object, RealmConvertAdapter<T> adapter) {
        realm.beginTransaction();
        adapter.toRealmObject(realm, object);
        realm.commitTransaction();
    }

    /**
     * If copyToRealm throws, the transaction is cancelled before the exception is rethrown, so the
     * Realm is not left inside an open write.
     */
    public static void add(Realm realm, RealmObject object) {
        realm.beginTransaction();
        try {
            realm.copyToRealm(object);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            throw e;
        }
        realm.commitTransaction();
    }

    /**
     * Deletes only the first match of the query; with no match, no transaction is opened at all.
     */
    private static <R extends RealmObject> void remove(Realm realm, RealmQuery<R> query) {
        R result = query.findFirst();
        if (result != null) {
            realm.beginTransaction();
            result.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public static void remove(Realm realm, RealmObject object) {
        if (object != null) {
            realm.beginTransaction();
            object.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Example: remove(realm, X.class, "id", "a") deletes at most one row whose id field equals
     * "a", even if several rows match.
     */
    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String fieldName, String fieldValue) {
        remove(realm, realm.where(realmClass).equalTo(fieldName, fieldValue));
    }

    public static <R extends RealmObject> void remove(Realm realm, Class<R> realmClass, String fieldName, int fieldValue) {
        remove(realm, realm.where(realmClass).equalTo(fieldName, fieldValue));
    }

    /**
     * The Specification is cast to RealmSpecification, which supplies the results; each row is
     * converted in result order into a new list.
     */
    public static <T, R extends RealmObject> List<T> query(Realm realm, Specification realmSpec, RealmConvertAdapter<T> adapter) {
        RealmResults<R> realmResults = ((RealmSpecification<R>)realmSpec).toRealmResults(realm);
        List<T> sourceList = new ArrayList<>();
        for (R realmObject : realmResults) {
            sourceList.add(adapter.fromRealm(realmObject));
        }
        return sourceList;
    }

    public static <T, R extends RealmObject> List<T> toList(Realm realm, Class<R> realmClass, RealmConvertAdapter<T> adapter) {
        RealmResults<R> realmResults = realm.where(realmClass).findAll();
        List<T> sourceList = new ArrayList<>();
        for (R realmObject : realmResults) {
            sourceList.add(adapter.fromRealm(realmObject));
        }
        return sourceList;
    }

    /**
     * findFirst returns null when the table is empty, and that null is passed on to fromRealm.
     */
    public static <T, R extends RealmObject> T first(Realm realm, Class<R> realmClass, RealmConvertAdapter<T> adapter) {
        return adapter.fromRealm(realm.where(realmClass).findFirst());
    }

    public static <R extends RealmObject> void removeAll(Realm realm, final Class<R> realmClass) {
        // executeTransaction commits when execute returns and cancels the write if it throws.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(realmClass).findAll().deleteAllFromRealm();
            }
        });
    }

    public static <R extends RealmObject> R first(Realm realm, Class<R> realmClass) {
        return realm.where(realmClass).findFirst();
    }

}
