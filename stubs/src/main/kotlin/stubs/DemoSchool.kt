/*
 * Part of the stand-in backend (see StubServer.kt): the in-memory state every area shares, seeded with a
 * demo school. Areas keep their own state beside their routes and read the people and classes here.
 */
package stubs

data class DemoUser(
    val id: Long,
    val email: String,
    var password: String,
    val firstName: String,
    val lastName: String,
    /** guardian, student or staff */
    val role: String,
    val organizationId: Long,
    val wardIds: List<Long> = emptyList(),
)

data class DemoClass(val id: Long, val name: String, val teacher: String, val studentIds: List<Long>)

class DemoSchool {
    val organizationId = 1L
    val otherOrganizationId = 2L

    val users = mutableListOf(
        DemoUser(10, "guardian@demo.school", "demo1234", "Grace", "Guardian", "guardian", 1, wardIds = listOf(11)),
        DemoUser(11, "student@demo.school", "demo1234", "Sam", "Student", "student", 1),
        DemoUser(12, "staff@demo.school", "demo1234", "Tess", "Teacher", "staff", 1),
        DemoUser(13, "other@other.school", "demo1234", "Olly", "Other", "guardian", 2),
    )

    val classes = mutableListOf(
        DemoClass(100, "Biology 7A", "Tess Teacher", listOf(11)),
        DemoClass(101, "Maths 7A", "Tess Teacher", listOf(11)),
    )

    fun user(id: Long): DemoUser? = users.firstOrNull { it.id == id }

    /** Signed-in sessions: access token -> user id. AuthRoutes issues them; every area reads them. */
    val accessTokens = mutableMapOf<String, Long>()

    /** The user a request is signed in as (its bearer token or `token` parameter), if any. */
    fun userOf(call: Call): DemoUser? = call.token?.let { accessTokens[it] }?.let { user(it) }

    // E-mail: the stand-in for the mail service; what it sent, oldest first (the forms' e-mail codes).
    val outbox: MutableList<SentMail> = java.util.Collections.synchronizedList(mutableListOf())
}

/** An e-mail the stand-in server sent. */
data class SentMail(val to: String, val subject: String, val text: String)

