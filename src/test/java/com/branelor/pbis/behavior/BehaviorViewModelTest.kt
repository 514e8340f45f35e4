package com.branelor.pbis.behavior

import a7.AppDispatchers
import app.behavior.FetchClassRewardsUseCase
import app.behavior.FetchStudentNotesUseCase
import app.behavior.FetchStudentOverviewUseCase
import app.pbis.PbisRepository
import app.pbis.notes.NoteToggledEvent
import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import success.SuccessState
import ui.ToggleStudentAction
import usecase.SendNoteAsMessageUseCase

/** Jobs 28.1, 28.2, 28.4 and 28.5: a guardian's ward's overview, rewards within reach, activity and notes. */
@RunWith(RobolectricTestRunner::class)
class BehaviorViewModelTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun overviewActivityAndNotesOfTheSelectedWard() {
        val pbis = PbisRepository(stub.api())
        val unusedSender = object : SendNoteAsMessageUseCase {
            override suspend fun invoke(note: uimodel.StudentNoteUI, messageText: String) = error("not sent here")
            override suspend fun sendMessage(note: domain.StudentNote, classId: String, messageText: String, studentName: String) =
                error("not sent here")
        }
        val vm = BehaviorViewModel(
            stub.auth, stub.classes, stub.roomsInfo, FetchClassRewardsUseCase(pbis), FetchStudentNotesUseCase(pbis),
            FetchStudentOverviewUseCase(pbis), unusedSender, AppDispatchers(),
        )
        runBlocking { vm.fetchStudentOverviewUseCase() }
        val state = vm.state.value
        assertEquals(SuccessState, state.status)
        assertEquals("Sam Student" to 70, state.selectedSchool!!.fullName to state.selectedSchool!!.points)
        // 70 points reach the 50-point reward, not the 100-point one.
        assertEquals(listOf("50" to true, "100" to false), state.overview.map { it.points to it.isAvailable })
        assertEquals(listOf("Late", "Helping others", "On task"), state.activityLog.map { it.name })
        assertEquals(listOf(true, false), state.students.map { it.isExpanded })
        assertEquals("Sam led the group work today.", state.students[0].dateCreated)

        vm.onNoteEvent(NoteToggledEvent(state.students[1].copy(isExpanded = true)))
        assertEquals(listOf(true, true), vm.state.value.students.map { it.isExpanded })
        vm.handleAction(ToggleStudentAction(vm.state.value.students[1].copy(selected = true)))
        assertEquals(listOf(false, true), vm.state.value.students.map { it.selected })
    }
}
