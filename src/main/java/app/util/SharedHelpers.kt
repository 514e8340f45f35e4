package app.util

/**
 * The stateless helper the container builds for repositories and view models that run work off the
 * main thread: it is the dispatchers set.
 */
typealias SharedHelpers = a7.AppDispatchers
