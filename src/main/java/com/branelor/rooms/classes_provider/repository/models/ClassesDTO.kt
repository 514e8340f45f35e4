package com.branelor.rooms.classes_provider.repository.models

import com.google.gson.annotations.SerializedName

/** The classes a user (or, for a guardian, the ward named in the request) takes, as the rooms server lists them. */
data class ClassesDTO(
    @SerializedName("classes") val classes: List<ClassDTO>? = null,
)

/** One class: its name, colour, teachers and the students (wards) in it. */
data class ClassDTO(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("color") val color: String? = null,
    @SerializedName("sort_key") val sortKey: Long = 0,
    @SerializedName("teacher_name") val teacherName: String? = null,
    @SerializedName("student_ids") val studentIds: List<String>? = null,
)
