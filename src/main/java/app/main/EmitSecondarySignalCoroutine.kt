/*
 * Pushes a new object into the view model's dialog signal on each call.
 */
package app.main

import com.branelor.app.main.activity.MainActivityViewModel

internal suspend fun MainActivityViewModel.emitSecondarySignalCoroutine() {
    dialogSignal.emit(Any())
}
