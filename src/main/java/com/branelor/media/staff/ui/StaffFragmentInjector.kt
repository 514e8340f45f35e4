package com.branelor.media.staff.ui

/** What the fragment component offers [StaffFragment] (it injects nothing into it). */
interface StaffFragmentInjector
