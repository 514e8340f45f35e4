/*
 * Turns a time zone result state into TimeZoneUiModel items published on the view model's
 * timeZones. Only a ChatLoaded state writes anything. Loading and all other states just cast their
 * data to a nullable list and leave timeZones unchanged; that cast throws if the data is not a
 * list.
 */
package app.settings.ui

import app.result.ChatResultState.Loading as ApiLoading
import app.result.ChatResultState.ChatLoaded
import app.result.AnyResultState as ChatResultState
import app.settings.models.TimeZoneUiModel
import app.util.formatTimeZoneName
import app.util.formatUtcOffset
import com.branelor.auth.provider.repository.models.TimeZoneItem
import com.branelor.media.settings.ui.TimezoneListViewModel

suspend fun timezoneListCollector2(value: ChatResultState, model: TimezoneListViewModel) {
    when (value) {
        is ApiLoading -> {
            value.data as List<*>?
        }
        is ChatLoaded -> {
            @Suppress("UNCHECKED_CAST")
            val result = value.data as List<TimeZoneItem>?
            val result2 = result ?: emptyList()
            model.timeZones.value = result2.map { item ->
                TimeZoneUiModel(
                    item.name ?: "",
                    formatUtcOffset(item.utcOffset),
                    formatTimeZoneName(item.canonicalName)
                )
            }
        }
        else -> {
            value.data as List<*>?
        }
    }
}
