package com.branelor.chat.ui.attachments

import androidx.recyclerview.widget.RecyclerView

/** RecyclerView's addItemDecoration under the short name the attachments screen calls. */
internal fun RecyclerView.f(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)
