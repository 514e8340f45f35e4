package filtermodel

import androidx.lifecycle.b1_2
import androidx.lifecycle.ViewModel

/**
 * The filter sheet's state: whether its chips are shown ([visibilityState]), and each change of
 * it as an event the sheet reacts to once ([_updateVisibilityEvent]).
 */
class FiltersViewModel : ViewModel() {
    val visibilityState = b1_2(true)

    @Suppress("PropertyName")
    val _updateVisibilityEvent = b1_2<Boolean>()

    fun updateVisibility(visible: Boolean) {
        visibilityState.value = visible
        _updateVisibilityEvent.value = visible
    }
}
