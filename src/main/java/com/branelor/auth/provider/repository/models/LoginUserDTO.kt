package com.branelor.auth.provider.repository.models

import com.google.gson.annotations.SerializedName

/** The body of a password login on the token endpoint (grant type `password`). */
data class LoginUserDTO(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String,
    @SerializedName("grant_type") val grantType: String = "password",
)
