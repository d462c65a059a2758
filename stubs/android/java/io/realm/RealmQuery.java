// Stand-in for the unserved Realm library: a query over one class's stored objects, filtered by
// field values read through reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {

    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    /**
     * Collects the matches into a fixed list when called; real Realm returns live RealmResults
     * that update as the store changes, but these results do not.
     */
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.rows(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    /** The first match in store order, or null. */
    public E findFirst() {
        for (E object : Realm.rows(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            if (!Realm.sameValue(Realm.readField(object, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
