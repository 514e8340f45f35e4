package com.branelor.app.submit_assignment

/** What the fragment component offers [SubmissionHistoryFragment] (it injects nothing into it). */
interface SubmissionHistoryFragmentInjector
