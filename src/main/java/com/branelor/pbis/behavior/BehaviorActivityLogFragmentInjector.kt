package com.branelor.pbis.behavior

/** What the fragment component offers [BehaviorActivityLogFragment] (it injects nothing into it). */
interface BehaviorActivityLogFragmentInjector
