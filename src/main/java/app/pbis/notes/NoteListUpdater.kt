/*
 * Fetches the student's notes through the viewModel's use case. On success it replaces the notes
 * list in uiState with StudentNoteUI values and marks the status as SuccessState; on NotesError it
 * leaves the state untouched. Whether a note starts expanded depends on its position in the
 * returned list.
 */
package app.pbis.notes

import com.branelor.pbis.behavior.BehaviorViewModel

import dates.formatDate
import extensions.isFirstIndex
import extensions.orFalse
import repository.NotesError
import repository.NotesSuccess
import success.SuccessState
import uimodel.NoteTypeUI
import uimodel.StudentNoteUI

import java.util.Locale

import kotlinx.coroutines.flow.update

class NoteListUpdater(private val viewModel: BehaviorViewModel) {

    suspend fun update() {
        val schoolSlug = viewModel.studentId
        val apiSource = viewModel.classId
        // update applies the copy with a compare-and-set loop, so the mapping lambda may run again
        // if uiState changes concurrently.
        when (val studentNotes = viewModel.fetchStudentNotesUseCase(schoolSlug, apiSource)) {
            is NotesSuccess -> viewModel.uiState.update { state ->
                state.copy(
                    status = SuccessState,
                    students = studentNotes.data.map {
                        val dateText = formatDate(it.sender, com.bumptech.glide.d_2.i().d())
                        // formattedDate needs dateText of at least two characters; a shorter
                        // string makes the range start negative and throws. For example "abcXY"
                        // becomes "Abcxy". isExpanded uses indexOf, which returns the first equal
                        // element, so a note equal to an earlier one gets that earlier index.
                        StudentNoteUI(
                            comment = it.studentNoteId,
                            id = it.studentNoteComment,
                            reportNoteType = NoteTypeUI(it.noteType.code),
                            dateCreated = it.studentNoteDate,
                            // Lower-cases the last two characters and upper-cases the first one.
                            formattedDate = dateText.replaceRange(dateText.length - 2, dateText.length, dateText.substring(dateText.length - 2, dateText.length).lowercase(Locale.ROOT)).replaceFirstChar { char -> char.uppercase(Locale.ROOT) },
                            isExpanded = studentNotes.data.indexOf(it).isFirstIndex(),
                            hasUnreadMessages = it.hasUnreadMessages
                        )
                    },
                    lastCreatedMessage = oo.s_2.e1(studentNotes.data)?.hasUnreadMessages.orFalse()
                )
            }
            is NotesError -> Unit
        }
    }
}
