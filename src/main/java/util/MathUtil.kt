package util

import java.util.Locale

/**
 * Small static helpers the shrunk code merged under one name: the data binding mappers' layout
 * tables and error texts, null checks, and a language's display name.
 */
object MathUtil {
    /** Puts four layout tag keys with their layout ids into [map]. */
    @JvmStatic
    fun putLayouts(
        id1: Int, map: MutableMap<String, Int>, key1: String,
        id2: Int, key2: String, id3: Int, key3: String, id4: Int, key4: String
    ) {
        map[key1] = id1
        map[key2] = id2
        map[key3] = id3
        map[key4] = id4
    }

    /** [putLayouts], under the other name callers use. */
    @JvmStatic
    fun putEntries(
        id1: Int, map: MutableMap<String, Int>, key1: String,
        id2: Int, key2: String, id3: Int, key3: String, id4: Int, key4: String
    ) = putLayouts(id1, map, key1, id2, key2, id3, key3, id4, key4)

    /** [prefix] followed by [value]'s text. */
    @JvmStatic
    fun format(prefix: String, value: Any?): String = prefix + value

    /** Throws NullPointerException if [condition] is null. */
    @JvmStatic
    fun checkCondition(condition: Any?) {
        checkNotNull(condition)
    }

    /** Throws NullPointerException if [value] is null. */
    @JvmStatic
    fun checkValue(value: Any?) {
        checkNotNull(value)
    }

    /** The name of the language with code [language], in the device's language ("Spanish"). */
    @JvmStatic
    fun displayName(language: String?): String = Locale.forLanguageTag(language.orEmpty()).displayLanguage
}
