/*
 * Holds a page's name and content, both empty strings unless given.
 */
package com.branelor.media.pages.provider.repository.remote.models

import androidx.annotation.Keep
import qn.c_2

@Keep
data class Page(
    @c_2("name") val name: String = "",
    @c_2("content") val content: String = "",
)
