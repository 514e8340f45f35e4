/*
 * When a ChatLoaded result arrives, stores the selected time zone in the repository and then calls
 * loadTimeZones; a null time zone is stored as an empty string. Loading and every other state only
 * read their data, so they change nothing.
 */
package app.settings.ui

import app.result.ChatResultState.Loading as ApiLoading
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import com.branelor.media.settings.ui.TimezoneListViewModel

suspend fun timezoneSelectCollector(
    value: ChatResultState,
    model: TimezoneListViewModel,
    timeZone: String?
) {
    when (value) {
        is ApiLoading -> {
            value.data
        }
        is ChatLoaded -> {
            value.data
            model.timeZoneRepository.selectedTimeZone.value = timeZone ?: ""
            model.loadTimeZones()
        }
        else -> {
            value.data
        }
    }
}
