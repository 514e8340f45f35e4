package model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A web link attached in place of a file: its address and the title shown for it. */
@Parcelize
data class Link(val url: String, val title: String = "") : Parcelable
