package app.common.diff

import androidx.recyclerview.widget.DiffUtil
import app.models.Choice

/** Diffs an assessment question's choices: the same row by id, unchanged when equal. [kind] is 10, as its one caller passes. */
class ChoiceDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Choice>() {
    override fun areItemsTheSame(oldItem: Choice, newItem: Choice) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Choice, newItem: Choice) = oldItem == newItem
}
