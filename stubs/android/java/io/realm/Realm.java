// Stand-in for the unserved Realm library (the served 10.19 needs a native core that cannot load
// on a desktop JVM): only the members this app calls. The store is in memory, one table per class,
// shared by every instance in the process; the stored objects are the instances themselves, and
// queries read their fields by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    /** The work of executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<Object>> TABLES = new LinkedHashMap<>();
    private static Context applicationContext;

    private Map<Class<?>, List<Object>> snapshot;
    private boolean closed;

    private Realm() {
    }

    /** A new application (a new install, as each test's is) starts with an empty store. */
    public static void init(Context context) {
        // Clearing the store on a new application context differs from Realm, whose data stays on
        // disk across init calls.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (LOCK) {
            if (app != applicationContext) {
                TABLES.clear();
            }
        }
        applicationContext = app;
    }

    public static Realm getDefaultInstance() {
        // Each call gives a new instance and nothing requires init first, unlike Realm, which
        // throws if init was not called and shares one reference-counted instance per thread.
        return new Realm();
    }

    public void close() {
        // Only a flag: the instance keeps working after close, where Realm throws
        // IllegalStateException when a closed instance is used.
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void beginTransaction() {
        synchronized (LOCK) {
            snapshot = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : TABLES.entrySet()) {
                snapshot.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        snapshot = null;
    }

    /** Puts back the rows there were at beginTransaction (changed fields stay changed). */
    public void cancelTransaction() {
        synchronized (LOCK) {
            if (snapshot == null) {
                return;
            }
            for (List<Object> table : TABLES.values()) {
                for (Object row : table) {
                    setManaged(row, false);
                }
            }
            TABLES.clear();
            TABLES.putAll(snapshot);
            for (List<Object> table : TABLES.values()) {
                for (Object row : table) {
                    setManaged(row, true);
                }
            }
            snapshot = null;
        }
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    /** Runs transaction between begin and commit; if it throws, the transaction is cancelled. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    /** A new stored object of clazz, made with its no-argument constructor. */
    public <E extends RealmModel> E createObject(Class<E> clazz) {
        E object;
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        // Nothing checks for an open transaction or a @PrimaryKey field here; Realm throws outside
        // a write transaction and for a class with a primary key, which needs createObject with
        // the key value.
        synchronized (LOCK) {
            store(object, false);
        }
        return object;
    }

    /** Stores object and the objects it links to; the object itself becomes the managed one. */
    public <E extends RealmModel> E copyToRealm(E object) {
        // A duplicate primary key is simply added and no transaction is required, unlike Realm,
        // which throws for both; Realm also returns a separate managed copy, not the argument.
        synchronized (LOCK) {
            store(object, false);
        }
        return object;
    }

    /** Like copyToRealm, but a stored object with the same @PrimaryKey value is replaced. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            store(object, true);
        }
        return object;
    }

    public void insert(RealmModel object) {
        synchronized (LOCK) {
            store(object, false);
        }
    }

    // ---- the store, shared by RealmQuery, RealmResults, RealmList and RealmObject ----

    static <E> List<E> rows(Class<E> clazz) {
        List<E> rows = new ArrayList<>();
        synchronized (LOCK) {
            for (Map.Entry<Class<?>, List<Object>> table : TABLES.entrySet()) {
                if (clazz.isAssignableFrom(table.getKey())) {
                    for (Object row : table.getValue()) {
                        rows.add(clazz.cast(row));
                    }
                }
            }
        }
        return rows;
    }

    /** Stores an object added to a managed list (nothing for other values). */
    static void storeLinked(Object object) {
        synchronized (LOCK) {
            store(object, false);
        }
    }

    static void delete(Object object) {
        synchronized (LOCK) {
            List<Object> table = TABLES.get(object.getClass());
            if (table == null || !removeSame(table, object)) {
                return;
            }
            setManaged(object, false);
            // Links to the deleted object go too: out of stored lists, and fields become null.
            for (List<Object> rows : TABLES.values()) {
                for (Object row : rows) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        if (value instanceof RealmList) {
                            removeSame((RealmList<?>) value, object);
                        } else if (value == object) {
                            set(field, row, null);
                        }
                    }
                }
            }
        }
    }

    private static void store(Object object, boolean update) {
        if (!(object instanceof RealmModel)) {
            return;
        }
        List<Object> table = TABLES.get(object.getClass());
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(object.getClass(), table);
        }
        for (Object row : table) {
            if (row == object) {
                return;
            }
        }
        Field primaryKey = update ? primaryKey(object.getClass()) : null;
        int replaced = -1;
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (int i = 0; i < table.size(); i++) {
                if (sameValue(get(primaryKey, table.get(i)), key)) {
                    replaced = i;
                    break;
                }
            }
        }
        if (replaced >= 0) {
            setManaged(table.set(replaced, object), false);
        } else {
            table.add(object);
        }
        setManaged(object, true);
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmList) {
                ((RealmList<?>) value).managed = true;
                for (Object element : (RealmList<?>) value) {
                    store(element, update);
                }
            } else if (value instanceof RealmModel) {
                store(value, update);
            }
        }
    }

    private static void setManaged(Object object, boolean managed) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).managed = managed;
        }
        if (object instanceof RealmModel) {
            for (Field field : fields(object.getClass())) {
                Object value = get(field, object);
                if (value instanceof RealmList) {
                    ((RealmList<?>) value).managed = managed;
                }
            }
        }
    }

    private static boolean removeSame(List<?> list, Object object) {
        boolean removed = false;
        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** The instance fields of clazz and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Object readField(Object object, String name) {
        for (Field field : fields(object.getClass())) {
            if (field.getName().equals(name)) {
                return get(field, object);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + object.getClass().getSimpleName());
    }

    /** Equal values; whole numbers compare by value whatever their boxed type. */
    static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            boolean wholeA = a instanceof Integer || a instanceof Long || a instanceof Short || a instanceof Byte;
            boolean wholeB = b instanceof Integer || b instanceof Long || b instanceof Short || b instanceof Byte;
            if (wholeA && wholeB) {
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a.equals(b);
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
