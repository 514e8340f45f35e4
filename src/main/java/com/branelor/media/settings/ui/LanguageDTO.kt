/*
 * Pairs a language with its code; both are required non-null strings.
 */
package com.branelor.media.settings.ui

import androidx.annotation.Keep
import qn.c_2

@Keep
data class LanguageDTO(
    @c_2("language")
    val language: String,
    @c_2("code")
    val code: String
)
