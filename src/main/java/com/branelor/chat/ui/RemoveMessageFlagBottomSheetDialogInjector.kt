package com.branelor.chat.ui

/** What the fragment component offers [RemoveMessageFlagBottomSheetDialog] (it injects nothing into it). */
interface RemoveMessageFlagBottomSheetDialogInjector
