package com.bumptech.glide

import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.viewbinding.ViewBindings
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Static helpers from data binding, view binding, Room, Navigation and Play services tasks that
 * the shrunk code calls under short names on this one object.
 */
object c_2 {
    /** Data binding's android:text adapter: sets [text] unless the view already shows it. */
    @JvmStatic
    fun T0(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    /** Data binding's two-way text watcher: [listener] hears every change of the text. */
    fun U0(view: TextView, listener: InverseBindingListener?) =
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener)

    /** Data binding's getter for two-way text: the view's text as a String. */
    fun b0(view: TextView): String = TextViewBindingAdapter.getTextString(view)

    /** View binding's lookup of the child of [root] with [id]; null when there is none. */
    fun O(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)

    /** Room's query on [db]; [maybeCopy] copies the rows into memory for large results. */
    fun M0(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        DBUtil.query(db, query, maybeCopy, null)

    /** Navigation options built by [builder]. */
    fun H0(builder: (NavOptionsBuilder) -> Any?): NavOptions = navOptions { builder(this) }

    /** A task already completed with [bundle]. */
    fun Q(bundle: Bundle?): Task<Bundle?> = Tasks.forResult(bundle)
}
