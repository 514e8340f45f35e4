package com.branelor.app.main.activity

/** What the shell asks its view model to do as it comes and goes: watch the class badges or stop. */
sealed class Action {
    object StartWatchingBadges : Action()
    object StopWatchingBadges : Action()
}
