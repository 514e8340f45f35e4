package com.branelor.core_ui

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel
import app.common.base.enterGroupsCoroutine
import app.common.base.menuVisibilityCoroutine
import events.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The state the shell shares with its menu overlays: whether the menu shows ([isMenuVisible], and
 * [menuVisibility] for layouts), the menu's one-time events ([menuEvent]), the overlay to open
 * ([selectedFragment]) and whether a screen is busy ([isBusyState]).
 */
class SharedMenuViewModel : NavigationViewModel() {
    val menuEvent = MutableSharedFlow<Event<String>>(extraBufferCapacity = 1)

    val isMenuVisible = MutableStateFlow(false)

    val menuVisibility = ObservableBoolean(false)

    val selectedFragment = MutableLiveData<BaseFragmentVM<*>>()

    val isBusyState = MutableLiveData(false)

    /** Asks the menu to show the notification groups. */
    fun enterGroups() {
        viewModelScope.launch { enterGroupsCoroutine() }
    }

    /** Shows or hides the menu; a repeated value changes nothing. */
    fun setMenuVisible(visible: Boolean) {
        viewModelScope.launch { menuVisibilityCoroutine(visible) }
    }

    /** [setMenuVisible] for callers already in a coroutine: done by the time it returns. */
    suspend fun setMenuVisibility(visible: Boolean) = menuVisibilityCoroutine(visible)

    /** Opens [fragment] as the shell's overlay. */
    fun selectFragment(fragment: BaseFragmentVM<*>) {
        selectedFragment.value = fragment
    }
}
