package settings

/** How many items the first page's load asks for (Paging asks for three pages' worth). */
class SyncConfig(@JvmField val size: Int)
