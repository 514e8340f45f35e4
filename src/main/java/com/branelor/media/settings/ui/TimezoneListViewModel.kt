package com.branelor.media.settings.ui

import androidx.lifecycle.b1_2
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.common.base.NavigationViewModel
import app.json.ColorParser
import app.result.AnyResultState
import app.settings.models.TimeZoneUiModel
import app.settings.ui.timezoneListCollector2
import app.settings.ui.timezoneSelectCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The time zone list: loads the zones the server offers into [timeZones], and sets the
 * one the user picks as the user's time zone; once the server has it, it is the selected zone
 * ([AuthRepository.selectedTimeZone], which the notification settings follow) and the list is
 * read again.
 */
class TimezoneListViewModel(
    val timeZoneRepository: AuthRepository,
    val mapper: ColorParser,
) : NavigationViewModel() {
    /** The zones as the list shows them; empty until they are loaded. */
    val timeZones = MutableStateFlow<List<TimeZoneUiModel>>(emptyList())

    /** The zones the list marks as chosen. */
    val timeZoneItems = b1_2<MutableList<Any?>>(mutableListOf())

    init {
        loadTimeZones()
    }

    fun loadTimeZones() {
        timeZoneRepository.getTimeZones()
            .onEach { timezoneListCollector2(it as AnyResultState, this) }
            .launchIn(viewModelScope)
    }

    /**
     * Makes [timeZone] (a zone's name as listed) the user's time zone, in the app's scope: it
     * completes when the list is left at once, so the notification settings still follow it.
     */
    fun selectTimeZone(timeZone: String) {
        timeZoneRepository.updateTimeZone(timeZone)
            .onEach { timezoneSelectCollector(it, this, timeZone) }
            .launchIn(timeZoneRepository.appScope)
    }
}
