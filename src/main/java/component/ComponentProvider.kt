package component

import dagger.hilt.internal.GeneratedComponentManager

/**
 * A screen that holds its own component (Hilt's generated Android entry points): Hilt's managers and
 * entry points reach the app's components through [generatedComponent].
 */
interface ComponentProvider : GeneratedComponentManager<Any>
