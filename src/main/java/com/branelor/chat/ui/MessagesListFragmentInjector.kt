package com.branelor.chat.ui

/** What the fragment component offers [MessagesListFragment] (it injects nothing into it). */
interface MessagesListFragmentInjector
