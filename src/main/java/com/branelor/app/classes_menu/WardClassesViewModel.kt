/*
 * Shared by the class and ward sheets through the activity, it exposes classes merged with badges,
 * mapped rooms info and the user as LiveData. Selections are launched in the classes repository's
 * appScope.
 */
package com.branelor.app.classes_menu

import androidx.lifecycle.asLiveData
import app.auth.AuthRepository
import badges.BadgesNotifier
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import a7.AppDispatchers as ClassesMapper
import classes.ClassesViewModel as ClassesRepository
import rooms.RoomsInfoRepository

@HiltViewModel
class WardClassesViewModel @Inject constructor(
    authRepository: AuthRepository,
    private val roomsInfoRepository: RoomsInfoRepository,
    private val classesRepository: ClassesRepository,
    private val mapper: ClassesMapper,
    badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

    /**
     * Emits after both flows have emitted once, then again whenever either changes, so badge
     * updates re-map the whole list.
     */
    val classesWithBadges = combine(classesRepository.classes, badgesNotifier.badges) { classes, badges ->
        mapper.mapClassesWithBadges(classes, badges)
    }.asLiveData()

    val roomsInfoState = roomsInfoRepository.roomsInfo.map {
        mapper.mapRoomsInfo(it)
    }.asLiveData()

    val user = authRepository.user.asLiveData()

    val isLoading = MutableStateFlow(false)

    /** Selects [item]'s class in the classes repository (its settings load in the app's scope). */
    fun selectClass(item: classmenu.ClassMenu) {
        classesRepository.appScope.launch { classesRepository.selectClass(item.classSelection) }
    }

    /** Picks [ward] (a guardian's student) and loads that student's classes, in the app's scope. */
    fun selectWard(ward: app.wards.Ward) {
        // The student is selected before its classes load, as the two calls run in order in one
        // coroutine.
        classesRepository.appScope.launch {
            roomsInfoRepository.selectStudent(ward.id)
            classesRepository.loadClasses(ward.id, ward.name)
        }
    }

}
