/*
 * Collects the view model's menu UI state and submits each value's classes to the adapter. It
 * shows the empty-classes message only when emptyClasses is set, and shows the class wrapper,
 * feature title and feature selector otherwise.
 */
package app.velvorio

import android.view.View
import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun VelvoRioFragment.observeFeatures() {
    viewModel.menuUiState.collectLatest {
        classAdapter.submitList(it.classes)
        binding.tvVelvoRioEmptyClasses.visibility = if (it.emptyClasses) View.VISIBLE else View.GONE
        binding.clSelectClassWrapper.visibility = if (!it.emptyClasses) View.VISIBLE else View.GONE
        binding.tvFeatureTitle.visibility = if (!it.emptyClasses) View.VISIBLE else View.GONE
        binding.rvVelvoRioClassFeatureSelector.visibility =
            if (it.emptyClasses) View.GONE else View.VISIBLE
    }
}
