package app.common.base

import android.os.SystemClock
import android.view.View

/** A click listener that runs [onSafeClick] at most once a second, so a double tap opens one screen. */
class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < 1000L) return
        lastClick = now
        onSafeClick(view)
    }
}
