package checker

/** kotlin-reflect's KotlinTypeRefiner. */
typealias TypeRefiner = kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

/**
 * kotlin-reflect's NewCapturedTypeConstructor, declared with only what the switch class reads
 * (the real one keeps its lazy supertypes private).
 */
interface CapturedConstructor {
    val supertypesLazy: Lazy<*>
}
