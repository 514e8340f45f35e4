package callbacks

/**
 * Shows an error on a screen. It is also the screen's `(String) -> Unit` listener: being called with
 * a message shows it.
 */
interface ErrorCallback : (String) -> Unit {
    fun showError(message: String)

    override fun invoke(message: String) = showError(message)
}
