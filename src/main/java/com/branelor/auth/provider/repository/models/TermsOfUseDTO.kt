package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/** The current terms of use: their HTML [body], and whether the signed-in user has accepted them. */
data class TermsOfUseDTO(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("accepted") val accepted: Boolean? = null,
)
