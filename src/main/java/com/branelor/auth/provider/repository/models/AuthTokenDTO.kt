package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/**
 * The answer of the token endpoint, for a password login and for a token refresh alike: the access
 * token every later call carries, the refresh token that renews it, and the signed-in [user].
 */
data class AuthTokenDTO(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Long? = null,
    @SerializedName("user") val user: User? = null,
)
