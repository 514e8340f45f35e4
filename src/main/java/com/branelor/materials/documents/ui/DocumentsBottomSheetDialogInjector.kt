package com.branelor.materials.documents.ui

/** What the fragment component offers [DocumentsBottomSheetDialog] (it injects nothing into it). */
interface DocumentsBottomSheetDialogInjector
