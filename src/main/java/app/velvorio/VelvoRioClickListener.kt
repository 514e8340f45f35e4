package app.velvorio

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.l
import classes.UpdateSelectedClassLambda
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioFragment
import kotlinx.coroutines.launch

class VelvoRioClickListener(
    private val fragment: VelvoRioFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0 toggles select-all, 1 updates the selected class and closes the menu, and any other
        // value opens the settings graph.
        when (action) {
            0 -> {
                val checkbox = fragment.binding.selectAll
                // The new state is the inverse of the checkbox's current state; a tapped check box
                // has toggled itself already.
                val newChecked = if (v === checkbox) checkbox.isChecked else !checkbox.isChecked
                fragment.setAllSelected(newChecked)
            }
            1 -> {
                val vm = fragment.viewModel
                val repo = vm.classesRepository
                val tab = repo.selectedTab
                val updater = UpdateSelectedClassLambda(repository = repo, tab = tab)
                val scope1 = repo.appScope
                // The update runs in the repository's app scope, while the refresh is launched
                // separately in viewModelScope with no ordering between them.
                scope1.launch { updater.run() }
                val scope2 = vm.viewModelScope
                val trigger = RefreshTrigger(viewModel = vm)
                scope2.launch { trigger.run() }
                // Then the menu closes.
                com.bumptech.glide.e_2.A(fragment).popBackStack()
            }
            else -> {
                val contentProvider = androidx.fragment.app.j_2(27, fragment)
                val navOpts = com.bumptech.glide.c_2.H0(contentProvider)
                val nav = com.bumptech.glide.e_2.A(fragment)
                val graphId = R.id.settings_nav_graph
                val args = null
                nav.l(graphId, args, navOpts, null)
            }
        }
    }
}
