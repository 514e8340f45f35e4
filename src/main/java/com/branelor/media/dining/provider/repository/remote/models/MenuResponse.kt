/*
 * Gson model of one day's menu, holding the three meals as text plus the date and its parts.
 * @Parcelize lets it travel in a Bundle.
 */
package com.branelor.media.dining.provider.repository.remote.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. An object built
 * that way starts with id at 0 and the rest at null.
 */
@Keep
@Parcelize
data class MenuResponse(
    @SerializedName("id") var id: Long? = 0,
    @SerializedName("name") var name: String? = null,
    @SerializedName("breakfast") var breakfast: String? = null,
    @SerializedName("lunch") var lunch: String? = null,
    @SerializedName("dinner") var dinner: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("month") var month: String? = null,
    @SerializedName("dayOfWeek") var dayOfWeek: String? = null,
    @SerializedName("dayOfMonth") var dayOfMonth: String? = null
) : Parcelable
