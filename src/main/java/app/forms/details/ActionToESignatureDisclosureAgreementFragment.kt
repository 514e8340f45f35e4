/*
 * Builds the navigation request that opens the e-signature disclosure agreement screen from the
 * form details screen. It carries a form and a question id. It packs them into a fresh Bundle each
 * time `arguments` is read. Two instances are equal when both fields are equal.
 */
package app.forms.details

import android.os.Bundle
import android.os.Parcelable
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import androidx.navigation.NavDirections
import java.io.Serializable

class ActionToESignatureDisclosureAgreementFragment(
    val form: FormV2,
    val questionId: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_formV2DetailsFragment_to_ESignatureDisclosureAgreementFragment
    /**
     * A new Bundle is built on every read, so changing the returned bundle has no effect on later
     * reads.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("questionId", this.questionId)
            // Whether to store the form as Parcelable or Serializable is decided from FormV2's
            // class at runtime. Parcelable is tried first, so a class implementing both is stored
            // as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
                bundle.putParcelable("form", this.form as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                bundle.putSerializable("form", this.form as Serializable)
            } else {
                // Reached only when FormV2 implements neither interface. In that case reading
                // `arguments` throws, and the navigation call that asks for it fails.
                throw UnsupportedOperationException("${FormV2::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToESignatureDisclosureAgreementFragment) return false
        if (form != other.form) return false
        if (questionId != other.questionId) return false
        return true
    }

    /**
     * Combines the form hash and the question id hash as 31 * formHash + questionIdHash. This
     * matches `equals`, which compares the same two fields.
     */
    override fun hashCode(): Int {
        var result = form.hashCode()
        result = 31 * result + questionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionFormV2DetailsFragmentToESignatureDisclosureAgreementFragment(form=$form, questionId=$questionId)"
    }
}
