package app.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class NavigationViewModel() : ViewModel() {
    val navEvents = MutableSharedFlow<NavigationCommand>()

    fun navigate(direction: NavDirections) {
        viewModelScope.launch {
            navEvents.emit(To(direction))
        }
    }

    fun goBack() {
        viewModelScope.launch {
            navEvents.emit(NavigateBack)
        }
    }

    /** [goBack] under the name the screens call. */
    open fun navigateBack() = goBack()

    /** Loads again after a failure; screens with a retry action override it. */
    open fun retry() {}

    /** Releases what the view model holds; runs when it is cleared. */
    open fun c() {}

    override fun onCleared() {
        c()
    }
}
