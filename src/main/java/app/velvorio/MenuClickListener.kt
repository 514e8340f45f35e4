package app.velvorio

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import classes.model.ClassSelection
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
                // The tapped feature becomes the selected class's open tab, which the shell opens; the
                // one open already is shown, so the menu just closes.
                val vm = (owner as FeatureAdapter).viewModel
                val feature = payload as FeatureItem
                vm.viewModelScope.launch { vm.loadFeaturesByType(feature.type) }
                if (feature.isSelected) view.findNavController().popBackStack()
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
