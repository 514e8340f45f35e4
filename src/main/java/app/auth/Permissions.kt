package app.auth

/** What a signed-in user of [role] may see: teachers' behavior notes are for the student's guardians. */
data class Permissions(val role: String) {
    fun canViewNotes(): Boolean = role == "guardian"

    /** Whether the mobile settings' guardian setting for reporting messages is this user's (else the student one is). */
    fun isFlaggedMessagesEnabledByUser(): Boolean = role == "guardian"
}
