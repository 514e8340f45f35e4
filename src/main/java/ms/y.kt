package ms

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** `filterNotNull()` under the name the shrunk code calls it by. */
fun <T : Any> Flow<T?>.y(): Flow<T> = filterNotNull()
