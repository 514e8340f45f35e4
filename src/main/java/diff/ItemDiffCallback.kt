package diff

import app.wards.Ward
import androidx.recyclerview.widget.DiffUtil
import com.branelor.media.forms_v2.details.models.Option
import com.branelor.media.forms_v2.details.models.QuestionUI
import model.SelectionItem

/** The app's list diff callback: two items are the same row, and unchanged, when they are equal; subclasses compare their own. */
open class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/**
 * The callback of the list [kind] names: 13 is the selection sheet's, whose rows are the same by id;
 * 22 the rooms menu's wards, the same by id; 28 the form's questions and 29 a question's options, the same by id.
 */
fun ItemDiffCallback(kind: Int): ItemDiffCallback<Any> = object : ItemDiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        13 -> (oldItem as SelectionItem).id == (newItem as SelectionItem).id
        28 -> (oldItem as QuestionUI).questionId == (newItem as QuestionUI).questionId
        29 -> (oldItem as Option).id == (newItem as Option).id
        22 -> (oldItem as Ward).id == (newItem as Ward).id
        else -> oldItem == newItem
    }
}
