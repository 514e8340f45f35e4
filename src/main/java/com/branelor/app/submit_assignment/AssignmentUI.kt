package com.branelor.app.submit_assignment

import android.os.Parcelable
import androidx.annotation.Keep
import attachments.Attachment
import kotlinx.parcelize.Parcelize

/**
 * An assignment as the assignment screens show it; every field defaults to empty. [source] names where
 * it was set ("google_classroom" opens the Google Classroom preview), empty when set in the app.
 */
@Keep
@Parcelize
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val dueTime: String = "",
    val status: String = "",
    val attachments: List<Attachment> = emptyList(),
    val teacher: TeacherUI = TeacherUI(),
    val submission: SubmissionUI? = null,
    val source: String = "",
) : Parcelable
