package app.parcel

import cache.ParcelableCache

/**
 * A versioned parcel: fields are written and found by key, and a nested object gets a sub-parcel
 * sharing the same [readCache], [writeCache] and [classCache].
 */
abstract class ParcelAccessor(
    @JvmField val readCache: ParcelableCache,
    @JvmField val writeCache: ParcelableCache,
    @JvmField val classCache: ParcelableCache,
) {
    /** A parcel for a nested object, over the same data and caches. */
    abstract fun createSubParcel(): ParcelAccessor

    /** Moves to the field [key]; false when the parcel has none. */
    abstract fun findField(key: Int): Boolean

    /** Starts writing the field [key]. */
    abstract fun startField(key: Int)
}
