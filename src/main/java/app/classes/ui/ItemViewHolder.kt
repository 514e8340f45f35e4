/*
 * Row holder keeping its ClassListAdapter and title binding, rooted at binding.E.
 */
package app.classes.ui

import androidx.recyclerview.widget.x1_2
import app.databinding.TitleBinding

class ItemViewHolder(
    val adapter: ClassListAdapter,
    val binding: TitleBinding,
) : x1_2(binding.E)
