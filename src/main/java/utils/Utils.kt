package utils

/** Number helpers the settings code calls as statics. */
object Utils {
    /** The id written as text, as a number. */
    @JvmStatic
    fun toLong(value: String): Long = value.toLong()

    /** The count, or 0 when there is none. */
    @JvmStatic
    fun orZero(value: Int?): Int = value ?: 0

    /** The pairs as a Bundle (navigation arguments). */
    fun toBundle(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)
}
