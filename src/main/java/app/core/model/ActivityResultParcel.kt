package app.core.model

/**
 * The step a chain folds with ([invoke] takes the chain so far and the next element). [COMBINE]
 * adds an element to a chain: the element replaces the chain's element of the same key, and as
 * every element is made with the one key (`StrippedResponseElement.Key`), the result is the element.
 */
class ActivityResultParcel private constructor() {
    fun invoke(accumulated: Any?, element: Any?): Any? = element

    companion object {
        @JvmField
        val COMBINE = ActivityResultParcel()
    }
}
