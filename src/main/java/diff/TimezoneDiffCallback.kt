package diff

import androidx.recyclerview.widget.DiffUtil
import app.settings.models.TimeZoneUiModel

/** Diffs the time zone list: a row is the same zone when its name is, and unchanged when all of it is. [kind] is 3, as its one caller passes. */
class TimezoneDiffCallback(val kind: Int) : DiffUtil.ItemCallback<TimeZoneUiModel>() {
    override fun areItemsTheSame(oldItem: TimeZoneUiModel, newItem: TimeZoneUiModel) = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: TimeZoneUiModel, newItem: TimeZoneUiModel) = oldItem == newItem
}
