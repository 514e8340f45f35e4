/*
 * Holds one icon resource from a JSON:API response: an id, a name, and an image URL and SVG for
 * both the black and the white variant, each nullable with a null default.
 */
package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Type
import sh.i0_2
import sh.x_2

@Type("icon")
@Keep
@x_2(ignoreUnknown = true)
data class IconDTO(
    @Id
    @i0_2("id")
    val id: String? = null,
    @i0_2("name")
    val name: String? = null,
    @i0_2("black_image_url")
    val blackImageUrl: String? = null,
    @i0_2("black_svg")
    val blackSVG: String? = null,
    @i0_2("white_image_url")
    val whiteImageUrl: String? = null,
    @i0_2("white_svg")
    val whiteSVG: String? = null
)
