package classmenuadapter

import classmenu.MenuEntry

/**
 * The list of a class menu's entries, as far as a tap on a row reaches it: the shared click
 * switch (`ClickDispatcher` 1) hands the tapped [MenuEntry] to [onClick].
 */
class MenuEntryAdapter(val onClick: (MenuEntry) -> Unit)
