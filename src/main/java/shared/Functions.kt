package shared

/** Small helpers that the shrunk code calls in place of inlined library code. */
object Functions {
    /** The value [fraction] of the way from [from] towards [to], plus [base] - [from] (the caller passes [from] twice). */
    @JvmStatic
    fun interpolate(to: Float, from: Float, fraction: Float, base: Float): Float = (to - from) * fraction + base

    /** [builder] with [first] and [second] appended, as a string. */
    @JvmStatic
    fun concat(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()
}
