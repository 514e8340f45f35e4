package com.branelor.media.staff.ui

/** What the fragment component offers [StaffDetailFragment] (it injects nothing into it). */
interface StaffDetailFragmentInjector
