package androidx.lifecycle

/**
 * A store's view models by key, under the shrunk name `a` (the store's map): reading gives the
 * model stored under a key, putting stores one in its place.
 */
class ViewModelStoreMap(private val store: ViewModelStore) {
    operator fun get(key: String): ViewModel? = store.get(key)

    /**
     * Stores [viewModel] under [key]. The store clears the model it replaces itself, so no model is
     * handed back for the caller to clear a second time.
     */
    fun put(key: String, viewModel: ViewModel): ViewModel? {
        store.put(key, viewModel)
        return null
    }
}

/** The view models of this store by key. */
val ViewModelStore.a: ViewModelStoreMap
    get() = ViewModelStoreMap(this)

/** Clears this view model (its onCleared and closeables run), through a store of its own. */
fun ViewModel.c() {
    val store = ViewModelStore()
    store.put(javaClass.name, this)
    store.clear()
}
