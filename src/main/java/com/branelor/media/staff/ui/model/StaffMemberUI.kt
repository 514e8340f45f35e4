package com.branelor.media.staff.ui.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** A staff member as the directory and its detail screen show them; no text is null. */
@Keep
@Parcelize
data class StaffMemberUI(
    val id: Long,
    val name: String,
    val title: String,
    val email: String,
    val phone: String,
    val avatar: String,
    val department: String,
) : Parcelable
