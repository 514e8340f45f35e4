/*
 * Gson model of a dining response's meta block, extending MetaResponse with a query list and a
 * disclaimer, both null by default.
 */
package com.branelor.media.dining.provider.repository.remote.models

import androidx.annotation.Keep

import com.branelor.api.models.MetaResponse

import com.google.gson.annotations.SerializedName

import disclaimer.Disclaimer

@Keep
data class DiningMetaResponse(
    @SerializedName("queries") val queries: List<QueriesResponse>? = null,
    @SerializedName("disclaimer") var disclaimer: Disclaimer? = null
) : MetaResponse()
