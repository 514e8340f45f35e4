package text

import android.os.Bundle

/** The string helpers, and the argument-bundle check of the navigation args, called as statics. */
object StringUtils {
    /** [builder]'s text followed by [value] and [suffix], e.g. "Failure(errorCode=" 3 ")". */
    @JvmStatic
    fun concat(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /**
     * Whether [bundle] holds [key]. The bundle first gets [argsClass]'s class loader, so that
     * parcelable arguments can be read from it; [name] names the bundle in the null check.
     */
    @JvmStatic
    fun containsKey(bundle: Bundle?, name: String, argsClass: Class<*>, key: String): Boolean {
        requireNotNull(bundle) { "Parameter specified as non-null is null: $name" }
        bundle.classLoader = argsClass.classLoader
        return bundle.containsKey(key)
    }

    /** The index of [text]'s last char, -1 when it is empty. */
    @JvmStatic
    fun lastIndex(text: CharSequence): Int = text.lastIndex

    /** Whether [text] ends with [char]. */
    @JvmStatic
    fun endsWith(text: CharSequence, char: Char): Boolean = text.endsWith(char)
}
