package com.branelor.rooms.class_info.ui

/** What the fragment component offers [ClassInfoFragment] (it injects nothing into it). */
interface ClassInfoFragmentInjector
