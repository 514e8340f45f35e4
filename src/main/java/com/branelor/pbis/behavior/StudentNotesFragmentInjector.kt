package com.branelor.pbis.behavior

/** What the fragment component offers [StudentNotesFragment] (it injects nothing into it). */
interface StudentNotesFragmentInjector
