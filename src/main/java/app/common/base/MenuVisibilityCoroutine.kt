/*
 * Sets menu visibility in both the flow and the observable field, returning early when the flow
 * already holds the value so neither notifies twice.
 */
package app.common.base

import com.branelor.core_ui.SharedMenuViewModel

internal suspend fun SharedMenuViewModel.menuVisibilityCoroutine(newValue: Boolean) {
    if (isMenuVisible.value == newValue) {
        return
    }
    isMenuVisible.emit(newValue)
    menuVisibility.set(newValue)
}
