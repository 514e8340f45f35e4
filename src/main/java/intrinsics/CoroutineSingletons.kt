package intrinsics

/** Kotlin's coroutine markers, under the name the hand-kept coroutine bodies read them by. */
object CoroutineSingletons {
    /** What a suspending call returns when it suspended instead of giving its result. */
    val COROUTINE_SUSPENDED: Any get() = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}
