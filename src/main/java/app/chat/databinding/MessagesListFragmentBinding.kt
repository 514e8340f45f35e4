/*
 * The messages list screen's binding. It finds the list, its pull-to-refresh, a button, the
 * empty-state texts and a progress bar once in the root, and carries the view model as a plain
 * property. As a ViewsBinding it binds nothing itself, so the screen's code must push data into
 * these views.
 */
package app.chat.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesListViewModel

/** The messages list's views (messages_list_fragment) and its view model. */
class MessagesListFragmentBinding(root: View) : ViewsBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val button: Button = root.findViewById(R.id.button)
    /** The empty state's texts and the loading indicator (MessagesEmptyStateUpdater). */
    val tvNoMessages: TextView = root.findViewById(R.id.tvNoMessages)
    val tvCreateMessage: TextView = root.findViewById(R.id.tvCreateMessage)
    val wlpProgressList: ProgressBar = root.findViewById(R.id.wlpProgressList)

    /**
     * Null until the screen assigns it, and assigning it triggers no rebind.
     */
    var viewModel: MessagesListViewModel? = null
}
