/*
 * Wraps the remove-report sheet's root. The constructor finds its one button by id, and getRoot
 * returns the view the binding was built with. inflate passes the parent and attach flag straight
 * to LayoutInflater.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.branelor.arviola.R

/** The remove-report sheet's views (fragment_remove_message_flag_bottom_sheet_dialog). */
class FragmentRemoveMessageFlagBottomSheetDialogBinding(private val rootView: View) : ViewBinding {
    val btnRemoveFlag: Button = rootView.findViewById(R.id.btnRemoveFlag)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentRemoveMessageFlagBottomSheetDialogBinding(
                inflater.inflate(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, parent, attachToParent)
            )
    }
}
