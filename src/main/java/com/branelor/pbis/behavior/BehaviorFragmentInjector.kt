package com.branelor.pbis.behavior

/** What the fragment component offers [BehaviorFragment] (it injects nothing into it). */
interface BehaviorFragmentInjector
