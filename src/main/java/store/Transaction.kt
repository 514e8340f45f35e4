package store

import com.apollographql.apollo.cache.CacheHeaders

/** A change applied to a cache store inside one write. */
interface Transaction {
    fun applyTo(store: Any?): Any?
}

/** A cache store that records can be merged into; returns the keys that changed. */
interface WriteableStore {
    fun merge(records: Collection<*>, cacheHeaders: CacheHeaders): Set<String>
}
