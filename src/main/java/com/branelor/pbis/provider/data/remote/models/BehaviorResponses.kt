package com.branelor.pbis.provider.data.remote.models

import com.google.gson.annotations.SerializedName

/** The rewards a class offers: what each costs in points, and its icon. */
data class ClassIncentivesResponseDTO(
    @SerializedName("incentives") val incentives: List<IncentiveDTO>? = null,
)

/** One reward of a class; [points] is its cost and [icon] the icon's name, without extension. */
data class IncentiveDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("points") val points: Int? = null,
    @SerializedName("icon") val icon: String? = null,
)

/** The teachers' notes about one student in a class, newest first. */
data class NotesResponseDTO(
    @SerializedName("notes") val notes: List<NoteDTO>? = null,
)

/** A teacher's note, by [sender] ([senderId] their user id); [hasUnreadMessages] is true while a reply about it is unread. */
data class NoteDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("comment") val comment: String? = null,
    @SerializedName("note_type") val noteType: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("sender") val sender: String? = null,
    @SerializedName("sender_id") val senderId: String? = null,
    @SerializedName("has_unread_messages") val hasUnreadMessages: Boolean? = null,
)

/** A student's standing in a class: the student with their points, and the incentives they were given. */
data class StudentIncentivesResponseDTO(
    @SerializedName("student") val student: BehaviorStudentDTO? = null,
    @SerializedName("incentives") val incentives: List<StudentIncentiveDTO>? = null,
)

data class BehaviorStudentDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("student_number") val studentNumber: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("points") val points: Int? = null,
)

/** One incentive given to the student: points won (or lost, when negative), with why and when. */
data class StudentIncentiveDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("points") val points: Int? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
)
