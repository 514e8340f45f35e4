/*
 * Suspends until an "Enter Groups" event is emitted on the shared menu's event flow.
 */
package app.common.base

import com.branelor.core_ui.SharedMenuViewModel
import events.Event as Resource

internal suspend fun SharedMenuViewModel.enterGroupsCoroutine(): Unit = menuEvent.emit(Resource("Enter Groups"))
