/*
 * Checks ClassworkListViewModel directly against the rooms stub, without a screen. The first tab
 * must page two items and tab 1 must page one. Class 100's classwork badge on the stub must drop
 * to 0 while its stream badge stays at 2.
 */
package com.branelor.classwork.ui

import androidx.paging.PagedList
import app.classwork.ClassworkRepository
import app.navigation.AssignmentNavigator
import app.rooms.RoomsStub
import app.rooms.idleUntil
import badges.BadgesApi
import badges.BadgesNotifier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.StreamRepository

/** The classwork tabs of the selected class; opening the list clears its badge. */
@RunWith(RobolectricTestRunner::class)
class ClassworkListViewModelTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun tabsListToDoAndTurnedInWorkAndTheBadgeClears() {
        val badgesApi = stub.api<BadgesApi>()
        val vm = ClassworkListViewModel(
            stub.auth, stub.classes,
            ClassworkRepository(AssignmentNavigator(Any(), 1), StreamRepository(stub.api())),
            BadgesNotifier(badgesApi, stub.classes),
        )
        var shown: PagedList<ClassroomClassWorks>? = null
        // observeForever keeps the LiveData active without a lifecycle owner, so paged results are
        // delivered.
        vm.items.observeForever { shown = it }
        idleUntil { shown?.size == 2 }
        assertEquals(listOf("501", "701"), shown!!.map { it.id })
        vm.selectedTab = 1
        idleUntil { shown?.map { it.id } == listOf("702") }
        // The test makes no call to clear the badge, so it polls the server's badges until the
        // classwork count reads 0.
        idleUntil { runBlocking { badgesApi.getBadges("100").body() } == mapOf("stream" to 2, "classwork" to 0) }
    }
}
