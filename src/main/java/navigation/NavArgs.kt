package navigation

/** The navigation library's NavArgs, the type of a destination's generated arguments. */
typealias NavArgs = androidx.navigation.NavArgs
