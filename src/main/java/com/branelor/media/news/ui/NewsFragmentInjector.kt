package com.branelor.media.news.ui

/** What the fragment component offers [NewsFragment] (it injects nothing into it). */
interface NewsFragmentInjector
