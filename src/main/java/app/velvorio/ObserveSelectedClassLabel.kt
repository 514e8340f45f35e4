/*
 * Shows the selected class's label in the header, falling back to the select_class string whenever
 * that label is empty.
 */
package app.velvorio

import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun VelvoRioFragment.observeSelectedClassLabel() {
    viewModel.roomsStateFlow.collectLatest {
        binding.tvVelvoRioSelectedClass.text = it.label.ifEmpty {
            getString(R.string.select_class)
        }
    }
}
