package com.branelor.media.settings.ui

/** What the fragment component offers [SettingsFragment] (it injects nothing into it). */
interface SettingsFragmentInjector
