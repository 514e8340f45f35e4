/*
 * Retrofit endpoint that fetches calendar dates for a year. A null filter leaves that query
 * parameter out, and HTTP errors come back inside the Response instead of being thrown.
 */
package app.calendar.network

import com.branelor.calendar.provider.cloud.CalendarDatesResponse

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

interface CalendarApi {
    @GET("v2/s/[section_id]/calendar")
    suspend fun getCalendarDates(
        @Query("filter") filters: String?,
        @Query("year") year: Int
    ): Response<CalendarDatesResponse>
}
