package memorycache

/** An in-memory cache that gives memory back when the system asks. */
interface MemoryCache {
    fun trimMemory(level: Int)

    fun clear()
}
