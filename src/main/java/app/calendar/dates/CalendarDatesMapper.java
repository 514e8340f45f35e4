/*
 * Loads the calendar's marked dates for a page, optionally limited to a list of items, and turns
 * both network and cached responses into a CalendarDates object. fetchRemote builds the id filter
 * and calls the calendar API. mapRemote keeps only the keys of the response's date map, and
 * mapCached rebuilds the object from the cached one. Any missing layer falls back to v_2.A, so
 * neither mapper returns a null list.
 */
package app.calendar.dates;

import com.branelor.calendar.provider.cloud.CalendarDatesMap;
import com.branelor.calendar.provider.cloud.CalendarDatesResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.CalendarDates;

import app.calendar.network.CalendarApi;

import oo.p_2;
import oo.s_2;
import oo.v_2;

import resource.AuthResult;

import kotlin.coroutines.Continuation;

import room.RoomItem;

public final class CalendarDatesMapper extends AuthResult {

    public final CalendarDatesSource source;
    public final List<RoomItem> ids;
    public final int page;

    public CalendarDatesMapper(CalendarDatesSource source, List<RoomItem> ids, int page) {
        this.source = source;
        this.ids = ids;
        this.page = page;
    }

    @Override public final Object fetchRemote(Continuation $completion) {
        CalendarApi api = this.source.api;
        String idsQuery;

        // An empty item list sends a null id filter to the API.
        if (ids.isEmpty()) {
            idsQuery = null;
        } else {
            List<Long> idsList = new ArrayList<>(p_2.O0(ids));
            for (RoomItem id : ids)  {
                idsList.add(id.id);
            }

            // The ids go to s_2.j1 with ',', '[' and ']' to form the query text.
            idsQuery = s_2.j1(idsList, ",", "[", "]", null, 56);
        }

        return api.getCalendarDates(idsQuery, page, $completion);
    }

    @Override public final boolean shouldRefresh() {
        return false;
    }

    @Override public final Object mapRemote(Object remote) {
        CalendarDatesResponse response = (CalendarDatesResponse) remote;
        List datesList = null;
        if (response != null) {
            CalendarDatesMap datesMap = response.getDatesMap();
            if (datesMap != null) {
                // Only the map's String keys are kept; the Integer values are dropped.
                Map<String, Integer> datesMap2 = datesMap.getDates();
                if (datesMap2 != null) {
                    Set<String> dates = datesMap2.keySet();
                    if (dates != null) {
                        datesList = s_2.C1(dates);
                    }
                }
            }
        }

        if (datesList == null) {
            datesList = v_2.A;
        }

        return new CalendarDates(datesList);
    }

    @Override public final Object mapCached(Object cache) {
        CalendarDates calendarDates = (CalendarDates) cache;

        List dates = null;
        if (calendarDates != null) {
            dates = calendarDates.dates;
        }

        if (dates == null) {
            dates = v_2.A;
        }

        // A new CalendarDates is returned even from the cache, holding the same dates list
        // reference.
        return new CalendarDates(dates);
    }
}
