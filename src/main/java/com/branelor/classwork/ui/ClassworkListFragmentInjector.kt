package com.branelor.classwork.ui

/** What the fragment component offers [ClassworkListFragment] (it injects nothing into it). */
interface ClassworkListFragmentInjector
