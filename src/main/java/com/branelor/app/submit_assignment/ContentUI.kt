/*
 * Carries one piece of submitted content with its feedback, version, timestamps and attachments as
 * a Parcelable value whose fields all default to empty.
 */
package com.branelor.app.submit_assignment

import android.os.Parcelable

import androidx.annotation.Keep

import attachments.Attachment

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContentUI(
    val id: String = "",
    val content: String = "",
    val feedback: String = "",
    val version: String = "",
    val createdAt: String = "",
    val turnedAt: String = "",
    val attachments: List<Attachment> = emptyList()
) : Parcelable
