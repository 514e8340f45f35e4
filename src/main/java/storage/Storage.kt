package storage

/** kotlin-reflect's StorageManager. */
typealias Storage = kotlin.reflect.jvm.internal.impl.storage.StorageManager
