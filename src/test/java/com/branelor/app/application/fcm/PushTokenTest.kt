package com.branelor.app.application.fcm

import app.rooms.RoomsStub
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.AuthRoutes

/** Job 32.2: a refreshed messaging token is recorded for the signed-in user, and not once signed out. */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val stub = RoomsStub()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun refreshedTokenIsRecordedWhileSignedIn() = runBlocking {
        val devices = stub.server.areas.filterIsInstance<AuthRoutes>().first().devices
        stub.auth.updateToken(stub.auth.token.value, "fcm-1").join()
        assertEquals(setOf("fcm-1"), devices[10])
        stub.auth.logout()
        stub.auth.updateToken(stub.auth.token.value, "fcm-2").join()
        assertEquals(setOf("fcm-1"), devices[10])
    }
}
