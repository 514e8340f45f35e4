package assessmentitems

/**
 * One graded answer as its row shows it: the question as [subtitle], the answer as [comment], the
 * points as [grade] and [labelInfo], the teacher's comment as [date] (the row binding shows the date
 * field under the comment), and the score for the row's colours in [gradeInfo].
 */
class AssessmentGradeItem(
    @JvmField val date: String,
    @JvmField val comment: String,
    @JvmField val gradeInfo: GradeInfo,
    @JvmField val labelInfo: LabelInfo?,
    @JvmField val grade: String,
    @JvmField val subtitle: String,
)

/** A score: [points] of [maxPoints]. */
data class GradeInfo(@JvmField val points: Int, @JvmField val maxPoints: Int) {
    /** Full marks. */
    val isFull: Boolean get() = points >= maxPoints
}

/** A label with an optional icon. */
data class LabelInfo(@JvmField val text: String, @JvmField val iconUrl: String?)
