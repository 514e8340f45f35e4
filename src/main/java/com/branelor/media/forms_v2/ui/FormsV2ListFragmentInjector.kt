package com.branelor.media.forms_v2.ui

/** What the fragment component offers [FormsV2ListFragment] (it injects nothing into it). */
interface FormsV2ListFragmentInjector
