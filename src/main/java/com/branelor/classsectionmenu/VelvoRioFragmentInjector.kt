package com.branelor.classsectionmenu

/** What the fragment component offers [VelvoRioFragment] (it injects nothing into it). */
interface VelvoRioFragmentInjector
