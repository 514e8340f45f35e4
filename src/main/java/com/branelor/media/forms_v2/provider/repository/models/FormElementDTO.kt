package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import sh.i0_2
import sh.x_2

/**
 * JSON:API resource of type "elements": one question of a form. [elementType] is the question kind
 * (SHORT_ANSWER, SINGLE_CHOICE, DATE_TIME, E_SIGNATURE, ...); choice questions carry their
 * options as the included "element_choices".
 */
@Type("elements")
@Keep
@x_2(ignoreUnknown = true)
data class FormElementDTO(
    @Id
    @i0_2("id")
    val id: String? = null,
    @i0_2("element_type")
    val elementType: String? = null,
    @i0_2("title")
    val title: String? = null,
    @i0_2("description")
    val description: String? = null,
    @i0_2("required")
    val required: Boolean? = null,
    @i0_2("position")
    val position: Int? = null,
    @i0_2("character_limit")
    val characterLimit: Int? = null,
    @i0_2("date_time_format")
    val dateTimeFormat: String? = null,
    @i0_2("dropdown")
    val dropdown: Boolean? = null,
    @Relationship("element_choices")
    @i0_2("element_choices")
    val choices: List<ElementChoiceDTO>? = null,
)

/** JSON:API resource of type "element_choices": one option of a choice question. */
@Type("element_choices")
@Keep
@x_2(ignoreUnknown = true)
data class ElementChoiceDTO(
    @Id
    @i0_2("id")
    val id: String? = null,
    @i0_2("title")
    val title: String? = null,
    @i0_2("position")
    val position: Int? = null,
)
