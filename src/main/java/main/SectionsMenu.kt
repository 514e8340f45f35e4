package main

import app.badges.Badge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import organization.OrganizationRepository
import rooms.NoticeType
import rooms.RoomNotice

/** The organization's sections as the shell's back handling reads them; [isHomeEnabled] when there is a home section. */
data class SectionsState(val sections: List<RoomNotice> = emptyList()) {
    val isHomeEnabled: Boolean get() = sections.any { it.type == NoticeType.HOME }
}

/** The shell's view of the organization's sections: their state, and opening one. */
class SectionsMenu(private val repository: OrganizationRepository, scope: CoroutineScope) {
    val state: StateFlow<SectionsState> = repository.semesters
        .map { SectionsState(it.orEmpty()) }
        .stateIn(scope, SharingStarted.Eagerly, SectionsState())

    fun selectSection(id: Long) = repository.openSection(id, null)
}

/** The class badges the shell's button shows; [read] once the classes' counts have been read, whatever they are. */
data class BadgeState(val badges: List<Badge> = emptyList(), val read: Boolean = false) {
    fun hasAny(): Boolean = read || badges.isNotEmpty()
}
