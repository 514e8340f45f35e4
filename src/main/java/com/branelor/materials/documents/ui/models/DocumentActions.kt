package com.branelor.materials.documents.ui.models

/** What the options sheet asks the documents screen to do with [document]. */
sealed class DocumentAction(val document: DocumentOptions)

class DeleteAction(document: DocumentOptions) : DocumentAction(document)

class DownloadAction(document: DocumentOptions) : DocumentAction(document)

class OpenAction(document: DocumentOptions) : DocumentAction(document)

/** What the list reports of one of its entries: its options asked for, or the entry opened. */
sealed class DocumentItemAction(val document: Document)

class ShowOptionsAction(document: Document) : DocumentItemAction(document)

class OpenItemAction(document: Document) : DocumentItemAction(document)
