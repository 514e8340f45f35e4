package drafts

import attachments.Attachment

/**
 * What a submission held when it was last saved: its [text] and [attachments]. The submit screen
 * compares the current text and attachments with it to know whether there are unsaved changes.
 */
data class AssignmentDraft(
    val text: String = "",
    val attachments: List<Attachment> = emptyList(),
)
