/*
 * Carries the form and question id handed to a navigation destination and rebuilds them from a
 * Bundle. fromBundle checks questionId before form and throws IllegalArgumentException when either
 * one is missing or null.
 */
package app.forms.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import text.StringUtils
import java.io.Serializable

data class DisclosureAgreementArgs (
    val form: FormV2,
    val questionId: String
) : NavArgs {
    /**
     * Combines questionId and form with the usual factor 31. The generated equals compares the
     * same two fields, so equal args hash alike.
     */
    override fun hashCode(): Int = questionId.hashCode() * 31 + form.hashCode()

    override fun toString(): String =
        "ESignatureDisclosureAgreementFragmentArgs(questionId=$questionId, form=$form)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DisclosureAgreementArgs {
            if (!StringUtils.containsKey(
                    bundle,
                    "bundle",
                    DisclosureAgreementArgs::class.java,
                    "questionId"
                )
            ) {
                throw IllegalArgumentException("Required argument \"questionId\" is missing and does not have an android:defaultValue")
            }

            // Key presence was already checked, so null here means the key was stored with a null
            // value.
            val questionId: String = bundle.getString("questionId")
                ?: throw IllegalArgumentException("Argument \"questionId\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("form")) {
                throw IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue")
            }

            // Tests the FormV2 class itself rather than the stored value, so the outcome is the
            // same on every call.
            if (!Parcelable::class.java.isAssignableFrom(FormV2::class.java) &&
                !Serializable::class.java.isAssignableFrom(FormV2::class.java)
            ) {
                throw UnsupportedOperationException(
                    FormV2::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // A stored value of another type fails this cast with ClassCastException instead of
            // reaching the null-value message.
            val form = bundle.get("form") as FormV2?
                ?: throw IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.")

            return DisclosureAgreementArgs(form, questionId)
        }
    }
}
