package com.branelor.app.live_feed.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/** LiveData's observe, under the short name the live feed screen calls it by. */
fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/** RecyclerView's addItemDecoration, under the short name the live feed screen calls it by. */
fun RecyclerView.f(decoration: RecyclerView.ItemDecoration) = addItemDecoration(decoration)
