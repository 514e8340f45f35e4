package com.branelor.media.dining.ui

/** What the fragment component offers [DiningFragment] (it injects nothing into it). */
interface DiningFragmentInjector
