package com.branelor.app.submit_assignment

import android.os.Parcelable
import androidx.annotation.Keep
import attachments.Attachment
import kotlinx.parcelize.Parcelize

/**
 * One version of a student's submission as the assignment screens show it: what was turned in, when,
 * and its grade once graded. [id] is the submission's id, which the history screen loads by.
 */
@Keep
@Parcelize
data class SubmissionUI(
    val submissionType: String = "",
    val attachments: List<Attachment> = emptyList(),
    val content: String = "",
    val createdAt: String = "",
    val updatedAt: String = "",
    val grade: String = "",
    val id: String = "",
    val status: String = "",
) : Parcelable
