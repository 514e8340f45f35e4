package feed

import androidx.lifecycle.b1_2

/**
 * A feed list of [feeditems] entries, as far as a tap on a row reaches it: the shared click switch
 * (`ClickDispatcher` 15, 17, 19) posts the tapped entry to [itemClicks], which the list's screen
 * observes to open it.
 */
class FeedAdapter {
    val itemClicks = b1_2<Any>()
}
