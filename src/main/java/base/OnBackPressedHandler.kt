package base

/**
 * A screen that may use the back press itself: [onBackPressed] returns true when the activity
 * should go back as usual, false when the screen has handled it.
 */
interface OnBackPressedHandler {
    fun onBackPressed(): Boolean

    /** [onBackPressed] under the name the activity asks. */
    fun canGoBack(): Boolean = onBackPressed()
}
