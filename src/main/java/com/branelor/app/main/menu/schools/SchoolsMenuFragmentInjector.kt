package com.branelor.app.main.menu.schools

/** What the fragment component offers [SchoolsMenuFragment] (it injects nothing into it). */
interface SchoolsMenuFragmentInjector
