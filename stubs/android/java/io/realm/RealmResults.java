// Stand-in for the unserved Realm library: the objects a query found, in store order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }

    /** Deletes every object found from the store; the results are then empty. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            Realm.delete(object);
        }
        clear();
        return any;
    }
}
