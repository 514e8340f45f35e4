/*
 * Navigation command that carries the directions and also passes them to the parent event type.
 */
package app.common.base

import androidx.navigation.NavDirections

data class To(
    val directions: NavDirections,
) : coreui.NavigationEvent.NavigationDirectionsLive(directions)
