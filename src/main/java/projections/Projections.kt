package projections

/** Kotlin's KVariance. */
typealias Variance = kotlin.reflect.KVariance

/**
 * A type argument as kotlin-reflect builds it for a KType (KTypeProjection): a variance and a
 * type, or [STAR].
 */
class TypeArgument(val variance: Variance?, val type: Any?) {
    companion object {
        val STAR = TypeArgument(null, null)
    }
}
