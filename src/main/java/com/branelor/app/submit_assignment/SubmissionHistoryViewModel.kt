/*
 * Holds the submission-history screen's state: the repository and mapper used by the fragment's
 * loading coroutine, the submission id it loads, the mapped rows and the due date.
 */
package com.branelor.app.submit_assignment

import androidx.lifecycle.a1_2
import androidx.lifecycle.b1_2

import app.common.base.NavigationViewModel

import repository.SubmitAssignmentRepository

import submission.AssignmentSubmissionMapper

class SubmissionHistoryViewModel(
    val submitAssignmentRepository: SubmitAssignmentRepository,
    val assignmentSubmissionMapper: AssignmentSubmissionMapper
) : NavigationViewModel() {

    private val assignment = b1_2(AssignmentUI())
    val submissionResult: a1_2<List<SubmissionUI>> = a1_2()
    private val draftAssignment: b1_2<AssignmentUI> = b1_2()
    var submissionId: String = ""
    val dueDate: b1_2<String> = b1_2()
    /**
     * This refers to the same object as dueDate, so a value set through either one is seen by
     * both.
     */
    val dueDateSource: b1_2<String> = dueDate

    /** The history's rows with their "<date> at <time>", as its loading collector fills them. */
    val submissionHistory: b1_2<List<submissionui.SubmissionHistoryUI>> = b1_2()
}
