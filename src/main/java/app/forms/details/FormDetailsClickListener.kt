/*
 * Handles two clicks on the form details screen, picked by action: 0 runs the fragment's back
 * handling, and any other value opens the privacy policy in a web view.
 */
package app.forms.details

import android.view.View
import com.branelor.arviola.R
import com.branelor.media.forms_v2.details.FormV2DetailsFragment
import extensions.hideKeyboard

internal class FormDetailsClickListener(
    private val fragment: FormV2DetailsFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) = when (action) {
        0 -> fragment.handleBackPress()

        else -> {
            // The keyboard is hidden first, using the view that currently has focus in the
            // activity.
            view.hideKeyboard(fragment.requireActivity().currentFocus)
            com.bumptech.glide.e_2.A(fragment).navigate(
                ActionFormsV2DetailsFragmentToWebViewActivity(
                    fragment.resources.getString(R.string.privacy_policy_url),
                    fragment.resources.getString(R.string.privacy_policy_title)
                )
            )
        }
    }
}
