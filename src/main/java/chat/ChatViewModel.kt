package chat

/** The chat thread's model, under the name `androidx.lifecycle.t_2` case 5 reads it by. */
typealias ChatViewModel = com.branelor.chat.ui.MessagesThreadViewModel
