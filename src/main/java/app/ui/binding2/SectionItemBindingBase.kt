package app.ui.binding2

import android.view.View
import android.widget.ImageView
import androidx.databinding.r_2
import com.branelor.app.main.menu.sections.SectionsMenuViewModel
import rooms.NoticeType
import rooms.RoomNotice

/** Views and variables of sections_menu_item: a section's icons, the section and the sections menu's view model. */
abstract class SectionItemBindingBase(bindingComponent: Any?, root: View, @JvmField val customIcon: ImageView, @JvmField val icon: ImageView) :
    r_2(0, root, bindingComponent) {
    /** The row's section; an empty one until the adapter sets it. */
    @JvmField var mSection: RoomNotice = RoomNotice(0, NoticeType.HOME)
    @JvmField var mViewModel: SectionsMenuViewModel? = null
}
