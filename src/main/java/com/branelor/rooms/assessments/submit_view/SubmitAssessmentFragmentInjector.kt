package com.branelor.rooms.assessments.submit_view

/** What the fragment component offers [SubmitAssessmentFragment] (it injects nothing into it). */
interface SubmitAssessmentFragmentInjector
