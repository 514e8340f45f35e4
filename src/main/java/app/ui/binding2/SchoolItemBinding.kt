package app.ui.binding2

import android.view.View
import androidx.databinding.r_2
import com.branelor.app.main.menu.schools.SchoolsMenuViewModel
import com.google.android.material.checkbox.MaterialCheckBox
import rooms.RoomGroup

/** Views and variables of schools_menu_subscribe_item: a school's check box, the school and the view model. */
abstract class SchoolItemBinding(bindingComponent: Any?, root: View, @JvmField val checkBox: MaterialCheckBox) :
    r_2(0, root, bindingComponent) {
    @JvmField var mSchool: RoomGroup? = null
    @JvmField var mViewModel: SchoolsMenuViewModel? = null

    var school: RoomGroup?
        get() = mSchool
        set(value) { mSchool = value }

    var viewModel: SchoolsMenuViewModel?
        get() = mViewModel
        set(value) { mViewModel = value }
}
