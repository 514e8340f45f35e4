package app.attachments.ui

/**
 * Which side of a message thread an attachments list sits on: [START] for received messages,
 * [END] for the user's own.
 */
enum class AttachmentAlignment {
    START,
    END,
}
