package submission

/** The assignment mapper under the name the submission history screen imports. */
typealias AssignmentSubmissionMapper = app.navigation.AssignmentNavigator
