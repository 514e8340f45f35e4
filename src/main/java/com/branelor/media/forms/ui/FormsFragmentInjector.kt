package com.branelor.media.forms.ui

/** What the fragment component offers [FormsFragment] (it injects nothing into it). */
interface FormsFragmentInjector
