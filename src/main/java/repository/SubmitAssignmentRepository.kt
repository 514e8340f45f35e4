package repository

/** The submissions repository under the name the submission history screen imports. */
typealias SubmitAssignmentRepository = app.submissions.SubmissionHistoryRepository
