/*
 * Abstract Store giving access to the selected set and the full item collection, with a select
 * operation that takes a Descriptor. DEFAULT holds one shared SelectionDefaults.
 */
package app.selection;

import app.core.model.Descriptor;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import store.Store;
import util.IntPair;

public abstract class SelectionStore implements Store {
    public static final SelectionDefaults DEFAULT = new SelectionDefaults();

    public SelectionStore() {
        new IntPair(2, 0);
        new LinkedHashSet();
    }

    public abstract Set getSelected();

    public abstract Collection getItems();

    public abstract void select(Descriptor p0);
}
