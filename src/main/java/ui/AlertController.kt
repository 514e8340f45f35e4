package ui

import android.view.View

/** Dialog helpers for the scroll indicators above and below a scrolling content view. */
object AlertController {
    /** Shows [upIndicator] while [view] can scroll up and [downIndicator] while it can scroll down. */
    @JvmStatic
    fun manageScrollIndicators(view: View, upIndicator: View?, downIndicator: View?) {
        upIndicator?.visibility = if (view.canScrollVertically(-1)) View.VISIBLE else View.INVISIBLE
        downIndicator?.visibility = if (view.canScrollVertically(1)) View.VISIBLE else View.INVISIBLE
    }
}

/** The night-mode state the twilight lookup keeps between location reads. */
class TwilightState {
    @JvmField var isNight = false
    @JvmField var nextUpdate = 0L
}
