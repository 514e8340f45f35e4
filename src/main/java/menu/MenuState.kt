package menu

/** What the drawer's labels show: the rooms-and-classes label, the menu label, or neither. */
enum class MenuState { SHOW_ROOMS_AND_CLASSES, SHOW_MENU_LABEL, HIDE_MENU_LABEL, HIDE_LABELS }

/** The drawer label states under the name the main shell's collector compares them by. */
typealias MenuStates = MenuState
