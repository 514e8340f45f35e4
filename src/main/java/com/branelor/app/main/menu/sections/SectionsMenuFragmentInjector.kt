package com.branelor.app.main.menu.sections

/** What the fragment component offers [SectionsMenuFragment] (it injects nothing into it). */
interface SectionsMenuFragmentInjector
