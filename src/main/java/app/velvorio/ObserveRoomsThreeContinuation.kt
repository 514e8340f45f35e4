/*
 * Collects sectionsStateFlow with RoomsThreeCollector, and cancels unfinished handling whenever a
 * newer value arrives.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsThreeContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.sectionsStateFlow.collectLatest(RoomsThreeCollector(viewModel))
}
