/*
 * Keeps the form details root clear of the on-screen keyboard by turning the keyboard insets into
 * margins on the root view.
 */
package app.forms.details

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import databinding.FragmentFormV2DetailsBinding

internal class FormInsetsListener(
    private val fragment: FormV2DetailsFragment
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Insets come from the root's rootWindowInsets, not from the insets argument; the root's
        // layout params must be MarginLayoutParams or the cast below throws.
        val imeInsets = (fragment.binding as FragmentFormV2DetailsBinding)
            .root.rootWindowInsets
            .getInsets(WindowInsets.Type.ime())
        val rootView = (fragment.binding as FragmentFormV2DetailsBinding).root
        rootView
            .layoutParams
            .apply {
                val p = this as ViewGroup.MarginLayoutParams
                // For example, keyboard insets of (0, 0, 0, 800) give the root a bottom margin of
                // 800 px, and all four margins go back to 0 once the keyboard is gone.
                p.setMargins(
                    imeInsets.left,
                    imeInsets.top,
                    imeInsets.right,
                    imeInsets.bottom
                )
                rootView.layoutParams = p
            }
        // Only the keyboard inset type is put in the returned insets.
        return WindowInsets.Builder()
            .setInsets(WindowInsets.Type.ime(), imeInsets).build()
    }
}
