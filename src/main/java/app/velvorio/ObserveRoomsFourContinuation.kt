/*
 * Collects the view model's eventFlow with RoomsFourCollector, and cancels unfinished handling
 * when a newer event arrives.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsFourContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.eventFlow.collectLatest(RoomsFourCollector(viewModel))
}
