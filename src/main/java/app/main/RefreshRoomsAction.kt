package app.main

import com.branelor.app.main.activity.MainActivityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the class side again (the rooms account, the classes, their badges) after the shell opened
 * another organization's section; launched by [MainRoomsUpdateHandler] when it is told to refresh.
 */
class RefreshRoomsAction(
    private val viewModel: MainActivityViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.initRooms()
}
