package com.branelor.media.events.ui

/** What the fragment component offers [EventsFragment] (it injects nothing into it). */
interface EventsFragmentInjector
