package viewassignment

/** What the submit screen does with the student's work: [TurnIn] hands it in to the teacher. */
enum class SubmissionType {
    TurnIn,
}
