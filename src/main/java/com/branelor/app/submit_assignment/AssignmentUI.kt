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
) : Parcelable {
    /**
     * The other generation's 26-field form, as an assignments list builds it for the preview
     * (`ClickDispatcher` 10): of its fields this one keeps the [title], the [attachments] and the due
     * [dueDate] and [dueTime]; it has none for the start date or the tags, and the list passes no others.
     */
    constructor(
        a1: String?, a2: String?, a3: String?, a4: String?, title: String?, startDate: String?, a7: Any?,
        attachments: List<Attachment>?, a9: Any?, a10: Any?, a11: Any?, a12: Any?, a13: Any?, a14: Any?,
        dueDate: String?, dueTime: String?, a17: Any?, a18: Any?, a19: Any?, a20: Any?, a21: Any?,
        b22: Boolean, b23: Boolean, a24: Any?, a25: Any?, tags: List<String>?,
    ) : this(title = title.orEmpty(), dueDate = dueDate.orEmpty(), dueTime = dueTime.orEmpty(), attachments = attachments.orEmpty())
}
