package com.branelor.media.news.ui

/** What the fragment component offers [NewsDetailsFragment] (it injects nothing into it). */
interface NewsDetailsFragmentInjector
