package com.branelor.pbis.behavior

/** What the fragment component offers [StudentOverviewFragment] (it injects nothing into it). */
interface StudentOverviewFragmentInjector
