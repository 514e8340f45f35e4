package utils

/** True only for a true Boolean. */
object Booleans {
    fun isTrue(value: Boolean?): Boolean = value == true
}
