package livefeed

import com.branelor.app.live_feed.ui.LiveFeedViewModel

/** The live feed's list actions by [kind]: 0 refreshes, 1 retries, any other invalidates. */
class LiveFeedViewModelCallback(private val model: LiveFeedViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> model.dataSourceFactory.refresh()
        1 -> model.dataSourceFactory.retry()
        else -> model.dataSourceFactory.invalidate()
    }
}
