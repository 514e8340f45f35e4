package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.r_2
import androidx.recyclerview.widget.RecyclerView
import com.branelor.arviola.R

/** The views of a thread's attachments screen (messages_thread_attachments_fragment): its toolbar and list. */
class MessagesThreadAttachmentsFragmentBinding(root: View) : r_2(0, root, null) {
    @JvmField
    val toolbar: Toolbar = root.findViewById(R.id.toolbar)

    @JvmField
    val rvAttachments: RecyclerView = root.findViewById(R.id.rvAttachments)

    init {
        root.setTag(R.id.dataBinding, this)
    }

    /** The layout binds no variables, so no field change calls for a rebind. */
    override fun E(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false
}
