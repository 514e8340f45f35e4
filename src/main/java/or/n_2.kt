package or

import kotlinx.coroutines.channels.SendChannel

/** A channel of Unit signals under the name the shrunk code uses. */
typealias n_2 = SendChannel<Unit>

/** SendChannel.send under the name the shrunk code calls it by on [n_2]. */
suspend fun <E> SendChannel<E>.l(element: E) = send(element)
