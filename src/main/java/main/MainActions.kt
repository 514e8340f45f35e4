package main

import ui.UiAction

/** The shell's dialog answers: confirm, cancel, or dismiss without answering. */
sealed class MainActions : UiAction {
    object Confirm : MainActions()
    object Cancel : MainActions()
    object Dismiss : MainActions()
}
