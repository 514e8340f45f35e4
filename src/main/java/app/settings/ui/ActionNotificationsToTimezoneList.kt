/*
 * Navigation directions to the timezone list destination; the time zone string travels in the
 * Bundle under the key "timeZone".
 */
package app.settings.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

data class ActionNotificationsToTimezoneList(val timeZone: String) : NavDirections {
    override val actionId: Int = R.id.action_notificationsFragment_to_timezoneListFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read of arguments, so edits to a returned Bundle are
            // not kept.
            val result = Bundle()
            result.putString("timeZone", this@ActionNotificationsToTimezoneList.timeZone)
            return result
        }

    override fun toString(): String =
        "ActionNotificationsFragmentToTimezoneListFragment(timeZone=$timeZone)"
}
