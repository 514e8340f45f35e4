package com.branelor.classwork.ui

/** An assignment or assessment as a classwork row shows it; [streamId] is the post that announced it. */
data class ClassroomClassWorks(
    val id: String,
    val title: String,
    val classId: String,
    val type: ClassWorkListItemType,
    val status: String,
    val dueDate: String,
    val streamId: String,
)

/** What a classwork row opens: an assignment or an assessment. */
enum class ClassWorkListItemType {
    TYPE_OPEN_ASSIGNMENT,
    TYPE_OPEN_ASSESSMENT,
}
