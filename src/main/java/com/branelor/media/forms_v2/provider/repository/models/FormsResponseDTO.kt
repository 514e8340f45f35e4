package com.branelor.media.forms_v2.provider.repository.models

import androidx.annotation.Keep
import com.github.jasminb.jsonapi.annotations.Id
import com.github.jasminb.jsonapi.annotations.Relationship
import com.github.jasminb.jsonapi.annotations.Type
import sh.i0_2
import sh.x_2

/** JSON:API resource of type "forms": a form the school offers in the app. */
@Type("forms")
@Keep
@x_2(ignoreUnknown = true)
data class FormsResponseDTO(
    @Id
    @i0_2("id")
    val id: String? = null,
    @i0_2("unique_id")
    val uniqueId: String? = null,
    @i0_2("name")
    val name: String? = null,
    @i0_2("status")
    val status: String? = null,
    @i0_2("close_date")
    val closeDate: String? = null,
    @i0_2("brand_id")
    val brandId: String? = null,
    @i0_2("description")
    val description: String? = null,
    @i0_2("body")
    val body: String? = null,
    @i0_2("form_response_first_id")
    val formResponseFirstId: String? = null,
    @i0_2("form_response_other_id")
    val formResponseOtherId: String? = null,
    @Relationship("icon")
    @i0_2("icon")
    val icon: IconDTO? = null,
)
