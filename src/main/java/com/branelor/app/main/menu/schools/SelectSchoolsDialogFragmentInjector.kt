package com.branelor.app.main.menu.schools

/** What the fragment component offers [SelectSchoolsDialogFragment] (it injects nothing into it). */
interface SelectSchoolsDialogFragmentInjector
