package helpers

import descriptors.ClassDescriptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Kotlin helpers the switch class calls under these names: `launch`, `lazy` and a class lookup. */
object Helpers {
    /** `launch` with default arguments, as [gm.b_2.H]. */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: Any?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = gm.b_2.H(scope, context, start, block, mask)

    /** `lazy` with the given thread-safety [mode]. */
    fun <T> lazyOf(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    /**
     * kotlin-reflect's lookup of a class across a module's dependencies. The module model it needs
     * is kotlin-reflect's own and is not reproduced here, so this throws.
     */
    fun findClass(module: Any?, classId: Any?, notFoundClasses: Any?): ClassDescriptor =
        throw UnsupportedOperationException("kotlin-reflect class lookup")
}
