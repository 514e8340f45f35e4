package app.main

/**
 * Adapts a Kotlin function to the [jk.e_2] callback interface.
 * Every kind forwards the received value to the wrapped function.
 */
class FunctionConsumer(private val kind: Int, private val action: (Any?) -> Unit) : jk.e_2 {
    override fun i(value: Any?) {
        // Kind is never checked, so every value, known or not, forwards the same way.
        when (kind) {
            0 -> action(value)
            else -> action(value)
        }
    }
}
