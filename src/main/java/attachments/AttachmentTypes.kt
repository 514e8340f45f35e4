package attachments

/** The kinds of file a chat message can carry: pictures and other documents. */
enum class AttachmentTypes {
    IMAGE,
    DOCUMENT,
}
