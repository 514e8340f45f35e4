/*
 * Fetches the time zone list from the api with no arguments.
 */
package app.auth

import com.branelor.auth.provider.repository.models.TimeZoneItem

import ws.o0_2

internal suspend fun timeZonesContinuation(self: AuthRepository): o0_2<List<TimeZoneItem>> = self.api.getTimeZones()
