/*
 * Given the school list, finds the school whose id equals the stored id. It passes that school's
 * name to selectedSchool, or "" when none matches, together with its id after longOrZero.
 */
package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel
import rooms.RoomGroup
import utils.ChatUtils.orZero as longOrZero

class SchoolNameLambda(private val applications: SettingsViewModel, private val actions: Long) :
     (Any?) -> Any? {
    override fun invoke(t1: Any?): Any? {
        val schools = t1 as List<RoomGroup>
        val school: RoomGroup? = schools.firstOrNull { it.id == actions }
        val actionsLive: String? = school?.name

        return applications.appDispatchers.selectedSchool(actionsLive.orEmpty(), longOrZero(school?.id))
    }
}
