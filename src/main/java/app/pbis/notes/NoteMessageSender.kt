/*
 * Sends a message about one note through the viewModel's behaviorMessageRepository, rebuilding a
 * domain StudentNote from the UI note. On success it maps the returned data to a ThreadUI and
 * emits an OpenThreadEvent; on error it does nothing.
 */
package app.pbis.notes

import com.branelor.chat.ui.models.ThreadUI
import com.branelor.pbis.behavior.BehaviorViewModel

import app.chat.messages.ChatMapper
import domain.NoteType
import domain.StudentNote
import repository.SendMessageError
import repository.SendMessageSuccess
import uimodel.StudentNoteUI

class NoteMessageSender(
    private val viewModel: BehaviorViewModel,
    private val note: StudentNoteUI,
    private val messageText: String,
) {

    suspend fun send() {
        val repository = viewModel.behaviorMessageRepository
        // A missing source id or school name becomes an empty string, and the request is still
        // sent.
        val schoolSlug = viewModel.behaviorApiSourceFlow.value?.data?.id ?: ""
        val context = viewModel.uiState.value.selectedSchool?.fullName ?: ""
        // comment and id map back to studentNoteId and studentNoteComment, the reverse of
        // NoteListUpdater, so the original fields are restored. sender is always empty and
        // hasUnreadMessages always false.
        val result = repository.sendMessage(
            StudentNote(
                studentNoteId = note.comment,
                studentNoteComment = note.id,
                studentNoteDate = note.dateCreated,
                noteType = NoteType(note.reportNoteType.code),
                sender = "",
                hasUnreadMessages = false
            ),
            schoolSlug,
            messageText,
            context,
        )
        when (result) {
            is SendMessageError -> Unit
            is SendMessageSuccess -> {
                val messages: ThreadUI = ChatMapper().toThreadUI(result.data)
                viewModel.sendEvent(OpenThreadEvent(messages))
            }
        }
    }
}
