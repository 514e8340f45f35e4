package app.rooms

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthInterceptor
import app.auth.AuthRepository
import app.net2.LmsRequestInterceptor
import c8.NotificationPrefs
import classes.ClassesViewModel
import classes.model.ClassSelection
import core.FlagManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import mappers.ClassesMapper

/** The app's session and classes repositories on [stub], with Biology 7A (class 100) selected. */
class RoomsSession(stub: RoomsStub) {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    val auth = AuthRepository(stub.api(), NotificationPrefs(context), AuthInterceptor(stub.server.url), 1, GlobalScope)
    val classes = ClassesViewModel(LmsRequestInterceptor(), stub.api(), ClassesMapper(), GlobalScope, FlagManager(context))

    init {
        classes.mutableClasses.value = listOf(ClassSelection("Biology 7A", id = "100"))
        runBlocking { classes.selectClass(classes.classes.value[0]) }
    }
}
