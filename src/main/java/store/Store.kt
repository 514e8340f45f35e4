package store

/** A store of items, some of them selected (what `app.selection.SelectionStore` is); the code asks nothing more of it. */
interface Store
