package classmenu

/**
 * A class menu entry as the shared click switch (`ClickDispatcher` 1) hands it on: the row of a class
 * menu known by its id, which the shared diff callback's kind 1 compares, beside kind 0's [ClassMenu].
 */
typealias MenuEntry = ClassMenuItem
