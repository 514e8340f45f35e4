package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.calendar.dates.CalendarRepository
import app.common.base.NavigationViewModel
import filters.FilterItem
import kotlinx.coroutines.launch

/**
 * The base of the filterable section lists (athletics, events): a list narrowed by filters and a
 * day, and a calendar marking the days with events in the picked filters. [mediatorLiveData]
 * holds those days; it follows [getFilters] once [loadCalendarDates] has named the year.
 */
abstract class BaseViewModel(private val calendarRepository: CalendarRepository) : NavigationViewModel() {
    val mediatorLiveData = MediatorLiveData<List<String>>()

    /** The days ("yyyy-MM-dd") of [calendarYear] that have events in the picked filters. */
    val calendarDates: LiveData<List<String>> get() = mediatorLiveData

    private var calendarYear: Int? = null

    /** The filters the list offers, the picked ones among them. */
    abstract fun getFilters(): LiveData<List<FilterItem>>

    /** Narrows the list to the picked filters and [selectedDate] ("yyyy-MM-dd", "" for every day). */
    abstract fun applyFilters(selectedDate: String)

    /** Loads the list again from the top. */
    open fun refresh() {}

    /** Marks the days of [year] with events, and again each time the picked filters change. */
    fun loadCalendarDates(year: Int) {
        if (calendarYear == null) mediatorLiveData.addSource(getFilters()) { calendarYear?.let(::fetchDates) }
        calendarYear = year
        fetchDates(year)
    }

    private fun fetchDates(year: Int) {
        val picked = getFilters().value.orEmpty().filter { it.selected }
        viewModelScope.launch {
            calendarRepository.getCalendarDates(picked, year).data?.let { mediatorLiveData.value = it.dates }
        }
    }
}
