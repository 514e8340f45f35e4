/*
 * Lets callers pass both sequences and the case flag as plain arguments.
 */
package text

/** Kotlin's `CharSequence.contains(other, ignoreCase)`. */
object StringSearch {
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
}
