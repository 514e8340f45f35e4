package or

import kotlinx.coroutines.channels.SendChannel

/** kotlinx.coroutines' SendChannel under the name the shrunk code uses. */
typealias b0_2 = SendChannel<Any?>

/** SendChannel.send under the name the shrunk code calls it by. */
suspend fun <E> SendChannel<E>.b(element: E) = send(element)
