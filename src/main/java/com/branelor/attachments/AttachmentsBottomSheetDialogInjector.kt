package com.branelor.attachments

/** What the fragment component offers [AttachmentsBottomSheetDialog] (it injects nothing into it). */
interface AttachmentsBottomSheetDialogInjector
