package databinding

import android.view.View
import android.widget.Button
import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R

/** Binding of schools_menu_subscribe (the subscribe dialog): the schools to check and the accept button. */
class QuestionViewHolder(root: View) : r_2(0, root, null) {
    val schoolSelectionRv: RecyclerView = root.findViewById(R.id.school_selection_rv)
    val acceptButton: Button = root.findViewById(R.id.accept_button)

    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
