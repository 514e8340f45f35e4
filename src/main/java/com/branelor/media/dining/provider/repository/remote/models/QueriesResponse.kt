package com.branelor.media.dining.provider.repository.remote.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** A query the dining list was filtered by (a menu name or a date), as the server echoes it. */
@Keep
data class QueriesResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("value") val value: String? = null,
)

/** One page of dining menus and its meta. */
@Keep
data class DiningResponse(
    @SerializedName("menus") val menus: List<MenuResponse>? = null,
    @SerializedName("meta") val meta: DiningMetaResponse? = null,
)
