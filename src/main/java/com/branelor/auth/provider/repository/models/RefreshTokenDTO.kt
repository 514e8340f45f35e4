package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/** The body that renews the session on the token endpoint (grant type `refresh_token`). */
data class RefreshTokenDTO(
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("grant_type") val grantType: String = "refresh_token",
)
