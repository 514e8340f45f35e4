package com.branelor.chat.ui

/** What the fragment component offers [ReportMessageFragment] (it injects nothing into it). */
interface ReportMessageFragmentInjector
