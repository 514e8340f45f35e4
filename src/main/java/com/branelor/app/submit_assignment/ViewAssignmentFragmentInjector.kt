package com.branelor.app.submit_assignment

/** What the fragment component offers [ViewAssignmentFragment] (it injects nothing into it). */
interface ViewAssignmentFragmentInjector
