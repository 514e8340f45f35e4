package com.branelor.rooms.streams.ui

/** What the fragment component offers [StreamsFragment] (it injects nothing into it). */
interface StreamsFragmentInjector
