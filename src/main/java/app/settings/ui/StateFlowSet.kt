package app.settings.ui

import kotlinx.coroutines.flow.MutableStateFlow

/** Sets the flow's value (the sign-out's resets write the classes and rooms state this way). */
internal fun <T> MutableStateFlow<T>.l(value: T) {
    this.value = value
}
