package app.assessments.helper

import app.assessments.api.GradedAssessmentDTO
import assessmentitems.AssessmentGradeItem
import assessmentitems.GradeInfo
import assessmentitems.LabelInfo

/** Turns a graded assessment into the rows of the graded-assessment screen and its total. */
class AssessmentHelper {

    /** One row per graded answer, in the server's order. */
    fun toItems(graded: GradedAssessmentDTO): List<AssessmentGradeItem> = graded.grades.orEmpty().map {
        val points = it.points ?: 0
        val maxPoints = it.maxPoints ?: 0
        AssessmentGradeItem(
            date = it.comment.orEmpty(),
            comment = it.answer.orEmpty(),
            gradeInfo = GradeInfo(points, maxPoints),
            labelInfo = LabelInfo("$points/$maxPoints", null),
            grade = "$points/$maxPoints",
            subtitle = it.title.orEmpty(),
        )
    }

    /** The points won over the points possible, as "won/possible". */
    fun total(graded: GradedAssessmentDTO): String {
        val grades = graded.grades.orEmpty()
        return "${grades.sumOf { it.points ?: 0 }}/${grades.sumOf { it.maxPoints ?: 0 }}"
    }
}
