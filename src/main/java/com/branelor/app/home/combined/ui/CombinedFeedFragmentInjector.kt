package com.branelor.app.home.combined.ui

/** What the fragment component offers [CombinedFeedFragment] (it injects nothing into it). */
interface CombinedFeedFragmentInjector
