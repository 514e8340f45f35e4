/*
 * Parcelable teacher record, every field defaulting to empty; fullName is computed on each read,
 * so blank names yield a single space.
 */
package com.branelor.app.submit_assignment

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TeacherUI(
    val id: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val userId: String = ""
) : Parcelable {

    val fullName
        get() = "$firstName $lastName"
}
