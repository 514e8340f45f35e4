package com.branelor.chat.messages

/** The chat's UI mapper under the name the read-receipts view model takes it by. */
typealias MessageUIMapper = app.chat.messages.ChatMapper
