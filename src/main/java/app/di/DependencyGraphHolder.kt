package app.di

import android.app.Application
import app.transfer.util.MultiTypeDelegate
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base class of the app's Application (what Hilt generates for it): it holds the app's
 * [DependencyContainer], built by the graph factory the first time anything asks for it, so that
 * every activity, fragment and view model of the app reaches the same singletons.
 */
abstract class DependencyGraphHolder : Application(), GeneratedComponentManagerHolder {
    private var injected = false

    private val componentManager = ApplicationComponentManager(ComponentSupplier {
        MultiTypeDelegate(GRAPH_KIND, this).createGraph()
    })

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The app's singleton component. */
    val container: DependencyContainer get() = generatedComponent() as DependencyContainer

    override fun onCreate() {
        if (!injected) {
            injected = true
            // Builds the graph before anything else of the app runs.
            container
        }
        super.onCreate()
    }

    companion object {
        /** The graph factory's kind in [MultiTypeDelegate] (its other kinds don't build graphs). */
        const val GRAPH_KIND = 0
    }
}
