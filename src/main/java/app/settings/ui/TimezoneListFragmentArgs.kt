/*
 * Holds the required time zone navigation argument and rebuilds it from a Bundle, rejecting a
 * missing key or a null value with IllegalArgumentException.
 */
package app.settings.ui

import android.os.Bundle
import navigation.NavArgs

data class TimezoneListFragmentArgs(
    val timeZone: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TimezoneListFragmentArgs {
            // The class loader is set before any read, so values are unpacked with this class's
            // loader.
            bundle.classLoader = TimezoneListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("timeZone")) {
                throw IllegalArgumentException("Required argument \"timeZone\" is missing and does not have an android:defaultValue")
            }
            // If the key is present but holds null or a non-string value, getString returns null,
            // and that case is rejected here.
            val timeZone = bundle.getString("timeZone")
                ?: throw IllegalArgumentException("Argument \"timeZone\" is marked as non-null but was passed a null value.")
            return TimezoneListFragmentArgs(timeZone)
        }
    }

}
