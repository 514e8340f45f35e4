package cache

/** The versioned-parcel caches (read and write methods, parcelizer classes by name), shared by a parcel and its sub-parcels. */
class ParcelableCache : HashMap<String, Any?>()
