package messageattachments

/** The files of one message (the shared click switch's cases 5 to 7 name it here). */
typealias MessageAttachmentsAdapter = app.attachments.ui.MessageAttachmentsAdapter
