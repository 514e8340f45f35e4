package coreui

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * What a view model asks its screen's NavController to do. View models send these on their
 * `navEvents` flow (under the name `NavigationCommand` there); the screen's base fragment acts on
 * them through [navController].
 */
abstract class NavigationEvent {
    /** Follow [navDirections], an action of the current destination. */
    open class NavigationDirectionsLive(val navDirections: NavDirections) : NavigationEvent()

    /** The up arrow was pressed. */
    object UpClickedNavigation : NavigationEvent()

    /** Open the destination that handles [link]. */
    class ToDeepLinkNavigation(val link: String) : NavigationEvent()

    /** Leave this screen. */
    object NavigateBack : NavigationEvent()

    /** Anything else: [action] drives the NavController itself. */
    open class CustomNavigation(val action: (NavController) -> Unit) : NavigationEvent()
}

/** This fragment's NavController, with the steps a [NavigationEvent] asks for. */
fun Fragment.navController(): ScreenNavigator = ScreenNavigator(findNavController())

/** The navigation steps of one screen, done on its [controller]. */
class ScreenNavigator(val controller: NavController) {

    /**
     * Directions are followed only when the current destination has their action, so an event
     * that arrives twice, or after the screen has already moved on, does nothing.
     */
    fun navigationDirections(directions: NavDirections) = PendingNavigation {
        if (controller.currentDestination?.getAction(directions.actionId) != null) {
            controller.navigate(directions)
        }
    }

    fun toDeepLinkNavigation(link: String) = PendingNavigation { controller.navigate(Uri.parse(link)) }

    fun onClickUpNavigation() = controller.navigateUp()

    fun popBackStack() = controller.popBackStack()

    fun onCustomNavigation(event: NavigationEvent.CustomNavigation) = event.action(controller)

    /** Does what [event] asks. */
    fun handle(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NavigationDirectionsLive -> navigationDirections(event.navDirections).commit()
            is NavigationEvent.UpClickedNavigation -> onClickUpNavigation()
            is NavigationEvent.ToDeepLinkNavigation -> toDeepLinkNavigation(event.link).commit()
            is NavigationEvent.NavigateBack -> popBackStack()
            is NavigationEvent.CustomNavigation -> onCustomNavigation(event)
        }
    }
}

/** A navigation step that is prepared first and done by [commit]. */
fun interface PendingNavigation {
    fun commit()
}
