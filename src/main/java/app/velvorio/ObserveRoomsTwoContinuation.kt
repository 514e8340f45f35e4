/*
 * Toggles the class-dropdown badge from isLoadingFlow. True makes it VISIBLE, and false makes it
 * GONE, so the hidden badge takes no layout space.
 */
package app.velvorio

import android.view.View
import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsTwoContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.isLoadingFlow.collectLatest { isVisible ->
        viewModel.binding.vVelvoRioSelectClassDropdownBadge.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
