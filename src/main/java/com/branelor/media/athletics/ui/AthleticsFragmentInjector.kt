package com.branelor.media.athletics.ui

/** What the fragment component offers [AthleticsFragment] (it injects nothing into it). */
interface AthleticsFragmentInjector
