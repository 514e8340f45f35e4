/*
 * Holds the navigation argument formUniqueId and rebuilds it from a Bundle, rejecting a value that
 * is missing or null.
 */
package app.forms.details

import android.os.Bundle
import androidx.navigation.NavArgs

public data class ESignatureEmailValidationFragmentArgs(val formUniqueId: String) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ESignatureEmailValidationFragmentArgs {
      bundle.setClassLoader(ESignatureEmailValidationFragmentArgs::class.java.classLoader)
      val __formUniqueId : String?
      if (bundle.containsKey("formUniqueId")) {
        __formUniqueId = bundle.getString("formUniqueId")
        if (__formUniqueId == null) {
          throw IllegalArgumentException("Argument \"formUniqueId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"formUniqueId\" is missing and does not have an android:defaultValue")
      }
      return ESignatureEmailValidationFragmentArgs(__formUniqueId)
    }
  }
}
