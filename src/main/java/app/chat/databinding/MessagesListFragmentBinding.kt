package app.chat.databinding

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.arviola.R
import com.branelor.chat.ui.MessagesListViewModel

/** The messages list's views (messages_list_fragment) and its view model. */
class MessagesListFragmentBinding(root: View) : ViewsBinding(root) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val button: Button = root.findViewById(R.id.button)

    var viewModel: MessagesListViewModel? = null
}
