/*
 * Launches the app against a fresh stub server and asks a ViewModelProvider on the started
 * activity for each class keyed in ViewModelComponentImpl.VIEW_MODEL_KEYS.
 */
package app.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelComponentImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The started app's container builds every view model its screens ask for by class. */
@RunWith(RobolectricTestRunner::class)
class ContainerTest {
    private val stub = StubServer().start()

    @After
    fun tearDown() = stub.shutdown()

    @Test
    fun everyViewModelKeyYieldsItsViewModel() {
        val activity = StartApp.launch(stub)
        val provider = ViewModelProvider(activity)
        // runCatching keeps one failing class from stopping the loop, and each failure becomes a
        // name-and-exception line, so comparing against an empty list reports all of them.
        val failed = ViewModelComponentImpl.VIEW_MODEL_KEYS.keys.mapNotNull { type ->
            @Suppress("UNCHECKED_CAST")
            runCatching { provider[type as Class<ViewModel>] }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), failed)
    }
}
