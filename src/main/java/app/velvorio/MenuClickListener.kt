package app.velvorio

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.main.MainActivityLambda
import classes.model.ClassSelection
import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.launch
import menu.FeatureItem

/**
 * The rooms menu's row taps: the shared click switch `app.classes.ui.ClickDispatcher`'s cases 8
 * (a feature) and 9 (a class), which that switch can take back once it builds.
 */
class MenuClickListener(private val kind: Int, private val owner: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> {
                // The tapped feature becomes the selected class's open tab, which the shell opens. The
                // one marked open may not show (back and the drawer's class lines leave the mark), so the
                // menu closes and the shell shows it (leaving it as it is when its screen shows).
                val vm = (owner as FeatureAdapter).viewModel
                val feature = payload as FeatureItem
                vm.viewModelScope.launch { vm.loadFeaturesByType(feature.type) }
                if (feature.isSelected) {
                    val shell = MainActivityLambda(FragmentManager.findFragment<Fragment>(view).requireActivity() as MainActivity, 0)
                    view.findNavController().popBackStack()
                    shell(feature)
                }
            }
            9 -> {
                val vm = (owner as ClassAdapter).viewModel
                val classItem = payload as ClassSelection
                // With a ward picked, the shown classes are reset to that ward's before selecting.
                if (vm.selectedRoomName.isNotEmpty()) {
                    vm.updateClasses(emptyList())
                    val prevRoom = vm.selectedRoomName
                    vm.viewModelScope.launch { vm.selectStudent(prevRoom) }
                }
                val selection = ClassSelection(classItem.name, null, classItem.id, 0L, null, null)
                vm.selectRoom(selection)
                vm.viewModelScope.launch { vm.saveClassSelection(selection) }
                vm.viewModelScope.launch { HideFlagEmitter(vm).run() }
            }
        }
    }
}
