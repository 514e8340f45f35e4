package com.branelor.app.live_feed.ui

/** What the fragment component offers [LiveFeedFragment] (it injects nothing into it). */
interface LiveFeedFragmentInjector
