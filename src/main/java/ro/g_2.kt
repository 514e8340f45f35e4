package ro

import kotlin.coroutines.CoroutineContext

/** Kotlin's CoroutineContext.Key under the name the shrunk code uses. */
typealias g_2 = CoroutineContext.Key<CoroutineContext.Element>
