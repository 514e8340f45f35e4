/*
 * Checks that BaseFragmentVM passes navigation events from its NavigationViewModel to the
 * NavController. start adds a NavHostFragment to a set-up activity, builds a graph of Plain and
 * Screen, navigates to Screen and returns the shown fragment. The tests then raise an event on
 * that fragment's view model and idle the main looper so the fragment can act on it.
 */
package com.branelor.core_ui

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.common.base.NavigationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The screens' navigation: a view model's navigation events move the NavController, each once. */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentVMTest {
    class ScreenViewModel : NavigationViewModel()

    /** A screen on the real base; it has no layout of its own, so it gives a plain view. */
    class Screen : BaseFragmentVM<ViewDataBinding>() {
        /**
         * viewModels() scopes the model to this fragment, so the tests reach the same instance the
         * base class observes.
         */
        val screenViewModel: ScreenViewModel by viewModels()

        override fun getBaseViewModel(): NavigationViewModel = screenViewModel

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    class Plain : Fragment()

    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
    private val host = NavHostFragment()

    /**
     * Pending main-looper work, such as fragment transactions and delivered events, runs before
     * the test continues.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): Screen {
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        /**
         * Graph id 1 starts at Plain. The two actions link Plain and Screen in both directions.
         */
        host.navController.graph = host.navController.createGraph(1, PLAIN) {
            fragment<Plain>(PLAIN) { action(TO_SCREEN) { destinationId = SCREEN } }
            fragment<Screen>(SCREEN) { action(TO_PLAIN) { destinationId = PLAIN } }
        }
        host.navController.navigate(TO_SCREEN)
        idle()
        /**
         * After the navigate call and the idle, the primary navigation fragment is the Screen
         * instance.
         */
        return host.childFragmentManager.primaryNavigationFragment as Screen
    }

    @Test
    fun directionsFromTheViewModelNavigate() {
        val screen = start()
        screen.screenViewModel.navigate(ActionOnlyNavDirections(TO_PLAIN))
        idle()
        assertEquals(PLAIN, host.navController.currentDestination?.id)
        // Going from Plain to Screen and back to Plain by navigate leaves three entries besides
        // the graph's own (id 1). Popping back would leave one, so this proves the directions were
        // navigated.
        assertEquals(3, host.navController.currentBackStack.value.count { it.destination.id != 1 })
    }

    @Test
    fun aScreenStartedAgainActsOnEachEventOnce() {
        val screen = start()
        // Cycling the activity through stop and start makes the screen start observing again
        // before the event is raised.
        controller.pause().stop().start().resume()
        idle()
        screen.screenViewModel.goBack()
        idle()
        // One goBack from Screen must land on Plain, the graph's start destination.
        assertEquals(PLAIN, host.navController.currentDestination?.id)
    }

    /**
     * These ids must differ from each other and from graph id 1.
     */
    private companion object {
        const val PLAIN = 2
        const val SCREEN = 3
        const val TO_SCREEN = 4
        const val TO_PLAIN = 5
    }
}
