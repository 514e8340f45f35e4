package core

/** Kotlin's LazyThreadSafetyMode. */
typealias LazyMode = LazyThreadSafetyMode

/** Kotlin's Lazy. */
typealias LazyValue = Lazy<*>

/** Kotlin's Unit; [INSTANCE] is the value. */
object UnitValue {
    val INSTANCE: Unit = Unit
}

/** kotlin-reflect's KotlinReflectionInternalError, thrown when a member can't be resolved. */
class ResolutionException(message: String, @Suppress("UNUSED_PARAMETER") kind: Int) : Error(message)
