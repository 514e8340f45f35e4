package or

/** kotlinx.coroutines' BufferOverflow under the name the shrunk code uses. */
typealias l_2 = kotlinx.coroutines.channels.BufferOverflow
