package androidx.fragment.app

import app.forms.details.DatePickerQuestionViewHolder
import app.forms.details.pickedDate
import com.branelor.media.forms_v2.details.models.QuestionUI

/**
 * An R8 lambda group whose [kind] picks the body. 29: a date picked for a date question (the
 * picker's selection in ms), kept on the question and shown in its field. 16: the schools the
 * subscribe dialog shows and starts its choice from. 27: the rooms menu's way to
 * the settings, which leaves the menu (it is taken off the back stack). 13: the filter sheet's chips
 * show or hide as its view model says.
 */
class j_2(private val kind: Int, private val owner: Any) : yo.l_2 {
    override fun invoke(value: Any?) {
        when (kind) {
            29 -> {
                val holder = owner as DatePickerQuestionViewHolder
                val question = holder.binding.question as QuestionUI.DateTimeQuestion
                question.date = pickedDate(value as Long)
                holder.binding.answerLayout.error = null
                holder.binding.answerField.text = question.date
            }
            16 -> {
                // The subscribe dialog's schools: they become its choice, and its list shows them.
                val dialog = owner as com.branelor.app.main.menu.schools.SelectSchoolsDialogFragment
                @Suppress("UNCHECKED_CAST")
                val schools = value as List<rooms.RoomGroup>
                dialog.viewModel.schoolsList.k(schools)
                dialog.adapter.submitList(schools)
            }
            13 -> (owner as Fragment).view?.findViewById<android.view.View>(com.branelor.arviola.R.id.filters_group)?.visibility =
                if (value == true) android.view.View.VISIBLE else android.view.View.GONE
            27 -> (value as androidx.navigation.NavOptionsBuilder).popUpTo(com.branelor.arviola.R.id.rooms_menu_nav_graph) { inclusive = true }
        }
    }
}
