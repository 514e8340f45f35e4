package com.branelor.chat.ui.attachments

/** What the fragment component offers [MessagesThreadAttachmentsFragment] (it injects nothing into it). */
interface MessagesThreadAttachmentsFragmentInjector
