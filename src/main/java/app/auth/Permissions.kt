package app.auth

/** What a signed-in user of [role] may see: teachers' behavior notes are for the student's guardians. */
data class Permissions(val role: String) {
    fun canViewNotes(): Boolean = role == "guardian"
}
