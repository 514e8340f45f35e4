package arraychecks

/** Kotlin's copyOfRange bound check: [toIndex] must not pass the array's [size]. */
object RangeChecks {
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size) throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
