/*
 * Shows or hides the features-state label as the view model's menuState flow changes, and sets its
 * text from the state when ChatUtils.isNonZero accepts it.
 */
package app.velvorio

import android.view.View
import com.branelor.classsectionmenu.VelvoRioFragment
import utils.ChatUtils
import kotlinx.coroutines.flow.collectLatest

public suspend fun ObserveRoomsFiveContinuation(viewModel: VelvoRioFragment) {
    viewModel.viewModel.menuState.collectLatest { state ->
        if (ChatUtils.isNonZero(state)) {
            viewModel.binding.tvVelvoRioFeaturesState.visibility = View.VISIBLE
            // The text is set only in the visible branch, so a hidden label keeps its last text.
            viewModel.binding.tvVelvoRioFeaturesState.text = viewModel.w().getText(state)
        } else {
            viewModel.binding.tvVelvoRioFeaturesState.visibility = View.GONE
        }
    }
}
