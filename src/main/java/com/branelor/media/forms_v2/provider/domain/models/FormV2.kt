package com.branelor.media.forms_v2.provider.domain.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * A form of the forms list, as the list and the details screen pass it on (a navigation argument).
 * [formResponseFirstId] / [formResponseOtherId] name a response already sent, if any.
 */
@Keep
@Parcelize
data class FormV2(
    val id: String,
    val uniqueId: String? = null,
    val name: String? = null,
    val status: String? = null,
    val closeDate: String? = null,
    val brandId: String? = null,
    val description: String? = null,
    val body: String? = null,
    val formResponseFirstId: String? = null,
    val formResponseOtherId: String? = null,
) : Parcelable
