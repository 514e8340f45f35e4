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
}
