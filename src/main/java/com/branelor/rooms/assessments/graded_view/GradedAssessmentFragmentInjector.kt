package com.branelor.rooms.assessments.graded_view

/** What the fragment component offers [GradedAssessmentFragment] (it injects nothing into it). */
interface GradedAssessmentFragmentInjector
