package com.branelor.app.home.ui

/** What the fragment component offers [HomeFragment] (it injects nothing into it). */
interface HomeFragmentInjector
