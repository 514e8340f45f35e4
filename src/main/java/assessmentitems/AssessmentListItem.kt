package assessmentitems

/** An assessment as a list row shows it: its [title] and [status] ("assigned", "submitted" or "graded"). */
class AssessmentListItem(@JvmField val id: String, @JvmField val title: String, @JvmField val status: String)
