/*
 * Collects classesStateFlow with BindClassList, and cancels unfinished handling whenever a newer
 * value arrives.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsOneContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.classesStateFlow.collectLatest(BindClassList(viewModel))
}
