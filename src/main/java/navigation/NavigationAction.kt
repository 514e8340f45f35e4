package navigation

/** A navigation action with its arguments: the navigation library's NavDirections (actionId, arguments). */
typealias NavigationAction = androidx.navigation.NavDirections
