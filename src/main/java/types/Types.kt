package types

/** kotlin-reflect's unwrapped type. */
typealias UnwrappedType = kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/** kotlin-reflect's type projection variances. */
typealias Variance = kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * kotlin-reflect's SimpleType, declared with only what the switch classes call; the real class
 * names its arguments `getArguments`.
 */
interface SimpleType {
    fun arguments(): List<*>
}

/** kotlin-reflect's TypeConstructor, declared with only its supertypes. */
interface TypeConstructor {
    fun supertypes(): Collection<*>
}

/**
 * kotlin-reflect's TypeProjection, declared with only what the switch classes call; the real one
 * names its kind `getProjectionKind`.
 */
interface TypeProjection {
    fun isStarProjection(): Boolean

    fun getType(): SimpleType

    fun projectionKind(): Enum<*>
}

/** A type projection of [type] with [variance]. */
class TypeProjectionImpl(val type: Any?, val variance: Variance)

/** kotlin-reflect's LazyWrappedType, declared with only its computation. */
interface LazyType {
    val computation: () -> Any?
}

/** The type refinement context a class type constructor refines its supertypes in. */
interface RefinementContext
