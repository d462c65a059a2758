// Stand-in for the unserved Realm library: a list field of a model. Once its owner is stored, the
// list is managed and objects added to it are stored too.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    boolean managed;

    public RealmList() {
    }

    public boolean isManaged() {
        return managed;
    }

    @Override
    public boolean add(E element) {
        if (managed) {
            Realm.storeLinked(element);
        }
        return super.add(element);
    }

    @Override
    public void add(int index, E element) {
        if (managed) {
            Realm.storeLinked(element);
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends E> elements) {
        for (E element : elements) {
            add(element);
        }
        return !elements.isEmpty();
    }
}
