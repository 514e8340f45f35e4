package app.common

import android.widget.TextView
import app.athletics.binding.AthleticScoreItem

/**
 * Work posted to a view's queue, so that it runs once the view is laid out; [kind] picks the work,
 * [first] and [second] are what it was posted with.
 */
class IndexedRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // An upcoming game's "Home  vs  Away" line that doesn't fit on one line is put on three:
            // each team on its own, "vs" between them.
            17 -> {
                val statusView = first as TextView
                val score = second as AthleticScoreItem
                if (statusView.lineCount > 1) {
                    statusView.text = String.format("%s\nvs\n%s", score.homeTeam, score.awayTeam)
                }
            }
        }
    }
}
