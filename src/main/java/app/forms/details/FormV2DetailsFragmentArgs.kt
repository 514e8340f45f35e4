/*
 * Reads the form details screen's navigation arguments out of a Bundle. The form is required and
 * must be present and non-null. The `sourceNewForm` flag is optional and defaults to false.
 */
package app.forms.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import java.io.Serializable

data class FormV2DetailsFragmentArgs(
    val form: FormV2,
    val sourceNewForm: Boolean = false
) : NavArgs {
    companion object {
        /**
         * Exposed as a static method so Java callers can use
         * `FormV2DetailsFragmentArgs.fromBundle(bundle)`.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormV2DetailsFragmentArgs {
            // Sets the bundle's class loader to this class's loader before reading the form, so it
            // is unmarshalled with that loader.
            bundle.setClassLoader(FormV2DetailsFragmentArgs::class.java.classLoader)
            val form: FormV2?
            if (bundle.containsKey("form")) {
                // This checks FormV2's class, not the stored value. It throws for a type that is
                // neither Parcelable nor Serializable, even if a value is present.
                if (!Parcelable::class.java.isAssignableFrom(FormV2::class.java) && !Serializable::class.java.isAssignableFrom(FormV2::class.java)) {
                    throw UnsupportedOperationException("${FormV2::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    form = bundle.get("form") as FormV2?
                    if (form == null) {
                        throw IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.")
                    }
                }
            } else {
                // A bundle without a "form" key is rejected here, since this argument has no
                // default.
                throw IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue")
            }
            // A missing key gives false, and so does a key whose stored value is not a boolean,
            // because `getBoolean` returns its default then.
            val sourceNewForm: Boolean = if (bundle.containsKey("sourceNewForm")) {
                bundle.getBoolean("sourceNewForm")
            } else {
                false
            }
            return FormV2DetailsFragmentArgs(form, sourceNewForm)
        }
    }
}
