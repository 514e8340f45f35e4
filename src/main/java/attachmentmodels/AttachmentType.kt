package attachmentmodels

/** The kinds of file an attachment is (`LINK` for a link), under the name the assignments list uses. */
typealias AttachmentType = app.types.DocumentType
