package com.branelor.classsectionmenu

import androidx.lifecycle.viewModelScope
import badges.BadgesNotifier
import classes.ClassesViewModel
import app.common.base.NavigationViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import roomsinfo.RoomsInfoRepository
import classes.model.ClassSelection
import app.rooms.AppUtils

class VelvoRioViewModel(
    private val roomsInfoRepository: RoomsInfoRepository,
    private val classesRepository: ClassesViewModel,
    private val mapper: AppUtils,
    private val badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

    var selectedRoomName = ""
    val roomsInfoState = roomsInfoRepository.roomsInfo

    val menuUiState = roomsInfoRepository.rooms
        .map { mapper.toMenuItems(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val roomsState = MutableStateFlow(ClassSelection())

    val roomsStateFlow: StateFlow<ClassSelection?> = roomsState.asStateFlow()

    private val classesState = MutableStateFlow<List<ClassSelection>?>(listOf())

    val classesStateFlow = classesState.asStateFlow()

    private val isLoading = MutableStateFlow(false)

    val isLoadingFlow = isLoading.asStateFlow()

    private val eventFlow = MutableSharedFlow<VelvoRioEvent>()

    val _eventFlow = eventFlow.asSharedFlow()

    private val sectionsState = MutableStateFlow(listOf<String>())

    private val sectionsStateFlow = sectionsState.asStateFlow()

    /**
     * Menu entry count: classes (null counts as 0) plus sections. Room state only triggers a
     * recount. For example, 3 classes and 2 sections give 5.
     */
    val menuState: StateFlow<Int> = combine(
        roomsStateFlow,
        classesStateFlow,
        sectionsStateFlow,
    ) { _, classes, sections -> (classes?.size ?: 0) + sections.size }
        .stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    private val badgeChannel = MutableSharedFlow<BadgeType>()

    val badgeFlow: SharedFlow<BadgeType> = badgeChannel.asSharedFlow()

    init {
        // Seeds the name synchronously so it is set before the collector below delivers its first
        // value.
        selectedRoomName = roomsInfoRepository.selectedRoom.value.name

        viewModelScope.launch {
            roomsInfoRepository.selectedRoom.collect { selectedRoomName = it.name }
        }

        // The combined value is thrown away. Eager stateIn only keeps this collection alive, so
        // any change to the selected class, classes, sections or badges pushes the class list
        // again.
        combine(
            classesRepository.selectedClass,
            classesRepository.classes,
            classesRepository.sections,
            badgesNotifier.badges,
        ) { _, classes, _, _ -> updateClasses(classes) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    /**
     * Null is emitted as is. A non-empty list also auto-selects its first entry as a room event.
     */
    fun updateClasses(list: List<ClassSelection>?) {
        viewModelScope.launch {
            classesState.emit(list)
            list?.firstOrNull()?.let { selectRoom(it) }
        }
    }

    fun selectRoom(room: ClassSelection) {
        viewModelScope.launch {
            // eventFlow has no replay, so an event emitted while nothing collects is lost.
            eventFlow.emit(VelvoRioEvent.OnSelectRoom(room))
        }
    }
}
