/*
 * Builds the navigation request from the form details screen to the e-signature email validation
 * screen. Its only argument is the form's unique id, stored as a string under "formUniqueId".
 * Equality and hash use that id alone.
 */
package app.forms.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

class ActionToESignatureEmailValidationFragment(val formUniqueId: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_formV2DetailsFragment_to_ESignatureEmailValidationFragment
    /**
     * Returns a new Bundle on each read, holding just the id string.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("formUniqueId", this.formUniqueId)
            return bundle
        }

    override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureEmailValidationFragment(formUniqueId=$formUniqueId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToESignatureEmailValidationFragment) return false
        if (formUniqueId != other.formUniqueId) return false
        return true
    }

    override fun hashCode(): Int {
        return formUniqueId.hashCode()
    }
}
