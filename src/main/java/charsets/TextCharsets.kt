package charsets

import java.nio.charset.Charset

/** The charsets text is encoded with: UTF-8, which is also what Kotlin's string functions default to. */
object TextCharsets {
    @JvmField
    val UTF_8: Charset = Charsets.UTF_8

    /** The charset Kotlin's toByteArray() and String(bytes) use when none is given: UTF-8. */
    @JvmField
    val DEFAULT: Charset = Charsets.UTF_8
}
