package model

/** The kinds of file the attachment picker accepts: the app's document types. */
typealias AttachmentFileType = app.types.DocumentType
