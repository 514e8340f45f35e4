package com.branelor.chat.ui

/** What the fragment component offers [MessagesThreadDetailsFragment] (it injects nothing into it). */
interface MessagesThreadDetailsFragmentInjector
