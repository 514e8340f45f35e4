package app.common.base

import coreui.NavigationEvent

/** The events a [NavigationViewModel] sends to its screen: [NavigationEvent] under this package's name. */
typealias NavigationCommand = NavigationEvent

/** Leave the screen ([NavigationEvent.NavigateBack]). */
typealias NavigateBack = NavigationEvent.NavigateBack
