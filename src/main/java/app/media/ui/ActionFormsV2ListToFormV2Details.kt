/*
 * Wraps a FormV2 as a navigation action with a fixed action id. Reading arguments packs the form
 * into a Bundle under the key "form". Equality, hashing and toString all depend only on the
 * wrapped form, so two actions built from equal forms count as the same action.
 */
package app.media.ui

import android.os.Bundle
import android.os.Parcelable
import com.branelor.arviola.R
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import navigation.NavigationAction
import java.io.Serializable

class ActionFormsV2ListToFormV2Details(
    val form: FormV2
) : NavigationAction {
    override val actionId: Int = R.id.action_formsV2List_to_formV2DetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on FormV2's declared class, not this instance, so every form takes the
            // same branch. Parcelable wins over Serializable, and if FormV2 has neither, reading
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
        if (other == null || other !is ActionFormsV2ListToFormV2Details) return false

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
