package databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.menu.sections.SectionsMenuViewModel
import com.branelor.arviola.R

/** Binding of sections_menu_fragment: the back button and the list of sections; its variable is the view model. */
class SectionsMenuFragmentBinding(root: View) : r_2(0, root, null) {
    val backButton: ImageView = root.findViewById(R.id.back_button)
    val sectionsRecyclerView: RecyclerView = root.findViewById(R.id.sections_recycler_view)
    var viewModel: SectionsMenuViewModel? = null

    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
