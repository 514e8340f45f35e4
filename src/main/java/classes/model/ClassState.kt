package classes.model

/**
 * The state of the class selection: always holds a class ([ClassSelection] with an empty id while
 * none is selected), so its readers take [data] without checks.
 */
class ClassState<out T>(val data: T) {
    fun dataOrNull(): T? = data
}
