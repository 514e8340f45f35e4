/*
 * The members screen's binding. It finds the toolbar and the members list once in the root and, as
 * a ViewsBinding, binds no data, so the screen fills the list itself.
 */
package app.chat.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R

/** The members screen's views (messages_thread_members_fragment). */
class MessagesThreadMembersFragmentBinding(root: View) : ViewsBinding(root) {
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)
    val rvMembers: RecyclerView = root.findViewById(R.id.rvMembers)
}
