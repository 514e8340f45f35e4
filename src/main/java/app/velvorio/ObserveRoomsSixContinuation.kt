/*
 * Collects badgeFlow with RoomsSixCollector, and cancels unfinished handling whenever a newer
 * value arrives.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsSixContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.badgeFlow.collectLatest(RoomsSixCollector(viewModel))
}
