package app.chat.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R

/** The members screen's views (messages_thread_members_fragment). */
class MessagesThreadMembersFragmentBinding(root: View) : ViewDataBinding(null, root, 0) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val rvMembers: RecyclerView = root.findViewById(R.id.rvMembers)

    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun executeBindings() = Unit

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun hasPendingBindings() = false

    override fun invalidateAll() = Unit
}
