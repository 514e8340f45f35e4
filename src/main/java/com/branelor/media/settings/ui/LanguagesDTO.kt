package com.branelor.media.settings.ui

import androidx.annotation.Keep
import qn.c_2

/** The languages the app can be shown in, as `assets/languages.json` lists them. */
@Keep
data class LanguagesDTO(
    @c_2("languages")
    val languages: List<LanguageDTO>,
)
