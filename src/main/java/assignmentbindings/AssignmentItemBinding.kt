package assignmentbindings

import androidx.navigation.NavController

/**
 * An assignment row of an assignments list, as far as a tap on it reaches: [navigator] opens the
 * screen the tap picks (`ClickDispatcher` 10); a row bound without one ignores taps.
 */
class AssignmentItemBinding(val navigator: NavController?)
