/*
 * Stand-in for Realm's RealmList (see Realm.java): a list field of a stored model.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }
}
