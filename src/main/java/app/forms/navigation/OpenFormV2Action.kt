package app.forms.navigation

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2

/**
 * Opens [form]'s details (formV2DetailsFragment, its "form" argument) from whichever section is
 * open, through the graph's global action; [fromMenu] is set when the sections menu's shortcut asks.
 */
class OpenFormV2Action(val form: FormV2, val fromMenu: Boolean = false) : NavDirections {
    override val actionId: Int get() = R.id.action_global_formV2DetailsFragment
    override val arguments get() = bundleOf("form" to form)
}

/** The section graphs' way to a form's details: [factory] makes an [OpenFormV2Action]. */
object FormV2Directions {
    val factory = Factory()

    class Factory {
        fun create(form: FormV2): NavDirections = OpenFormV2Action(form)
    }
}
