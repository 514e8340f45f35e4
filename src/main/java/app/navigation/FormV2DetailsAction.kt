/*
 * Describes the navigation from the forms list to a form's detail screen, passing the chosen form
 * as the "form" argument. Two actions are equal when their forms are equal, and hashCode uses the
 * form alone so that it agrees with equals.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.Serializable

class FormV2DetailsAction(
    val form: FormV2
) : NavDirections {
    override val actionId: Int = R.id.action_formsV2List_to_formV2DetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The storage is chosen by checking the FormV2 class, not the instance. Parcelable
            // wins if the class is both, Serializable comes next, and otherwise every read of
            // arguments throws.
            if (Parcelable::class.java.isAssignableFrom(FormV2::class.java)) {
                result.putParcelable("form", this.form as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                result.putSerializable("form", this.form as Serializable)
            } else {
                throw UnsupportedOperationException(FormV2::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as FormV2DetailsAction

        if (form != other.form) return false

        return true
    }

    override fun hashCode(): Int {
        return form.hashCode()
    }

    override fun toString(): String {
        return "ActionFormsV2ListToFormV2DetailsFragment(form=$form)"
    }
}
