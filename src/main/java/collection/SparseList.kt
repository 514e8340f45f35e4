package collection

/**
 * Values by int key (androidx's SparseArrayCompat under the shrunk name): the first [count] slots
 * of [values] hold them; [dirty] marks removed slots not yet compacted.
 */
class SparseList {
    @JvmField var count: Int = 0
    @JvmField var values: Array<Any?> = arrayOfNulls(10)
    @JvmField var dirty: Boolean = false

    fun size(): Int = count

    fun valueAt(index: Int): Any? = values[index]
}
