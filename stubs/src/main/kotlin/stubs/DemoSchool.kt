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
    /** The time zone the account holds (its name as `time_zones.json` lists it), as every real account has one. */
    val timeZone: String = "Eastern Time (US & Canada)",
    /** The colour (RRGGBB) of the account's picture, which the stand-in serves itself (PictureRoutes); null for none. */
    val picture: String? = null,
)

/** The address of [user]'s picture as this request reaches the stand-in, or "" where the account has none. */
fun Call.pictureOf(user: DemoUser?): String = user?.picture?.let { picture(it) }.orEmpty()

data class DemoClass(val id: Long, val name: String, val teacher: String, val studentIds: List<Long>)

/** A section of an organization's school app: [type] names the screen it opens (news, events, ...). */
data class DemoSection(val id: Long, val name: String, val type: String)

/** An organization (client) of the app, with its sections and the settings its mobile app gets. */
data class DemoOrganization(
    val id: Long,
    val name: String,
    val alias: String,
    val sections: List<DemoSection>,
    val mobileSettings: Map<String, Any?>,
)

/** A school of an organization, which users follow (subscribe to) or not. */
data class DemoSubSchool(val id: Long, val organizationId: Long, val name: String)

class DemoSchool {
    val organizationId = 1L
    val otherOrganizationId = 2L

    val users = mutableListOf(
        DemoUser(10, "guardian@demo.school", "demo1234", "Grace", "Guardian", "guardian", 1, wardIds = listOf(11)),
        DemoUser(11, "student@demo.school", "demo1234", "Sam", "Student", "student", 1, picture = "2E7D32"),
        DemoUser(12, "staff@demo.school", "demo1234", "Tess", "Teacher", "staff", 1, picture = "C62828"),
        DemoUser(13, "other@other.school", "demo1234", "Olly", "Other", "guardian", 2),
    )

    val classes = mutableListOf(
        DemoClass(100, "Biology 7A", "Tess Teacher", listOf(11)),
        DemoClass(101, "Maths 7A", "Tess Teacher", listOf(11)),
    )

    fun user(id: Long): DemoUser? = users.firstOrNull { it.id == id }

    // Organizations, their sections and schools (session, menus and subscriptions).
    val organizations = mutableListOf(
        DemoOrganization(
            1, "Demo School District", "Demo", listOf(
                DemoSection(201, "Home", "home"), DemoSection(202, "News", "news"),
                DemoSection(203, "Events", "events"), DemoSection(204, "Notifications", "notifications"),
                DemoSection(205, "Live feed", "live_feed"), DemoSection(206, "Athletics", "athletics"), DemoSection(207, "Staff", "staff"),
                DemoSection(208, "Dining", "dining"), DemoSection(209, "About us", "pages"), DemoSection(210, "Documents", "documents"),
                DemoSection(211, "Forms", "forms_v2"), DemoSection(212, "All news", "combined_feed"),
                DemoSection(213, "School forms", "forms"),
            ),
            mapOf(
                "flagged_messages_roles" to mapOf("guardian" to true, "student" to false),
                "chat_max_participants" to 10, "enabled_behavior" to true,
            ),
        ),
        DemoOrganization(
            2, "Other School District", "Other", listOf(DemoSection(301, "News", "news")),
            mapOf("flagged_messages_roles" to null, "chat_max_participants" to 5, "enabled_behavior" to false),
        ),
    )

    val schools = mutableListOf(
        DemoSubSchool(501, 1, "Demo Elementary"),
        DemoSubSchool(502, 1, "Demo Middle School"),
        DemoSubSchool(503, 1, "Demo High School"),
        DemoSubSchool(601, 2, "Other Academy"),
    )

    // Each school listed is one the app can switch to (the schools menu): the server serves it as an organization of its own.
    init {
        for (sub in schools) organizations += DemoOrganization(sub.id, sub.name, sub.name.split(' ')[1],
            listOf(DemoSection(sub.id * 10 + 1, "News", "news"), DemoSection(sub.id * 10 + 2, "Events", "events")), mapOf())
    }

    fun organization(id: Long): DemoOrganization? = organizations.firstOrNull { it.id == id }

    /** Signed-in sessions: access token -> user id. AuthRoutes issues them; every area reads them. */
    val accessTokens = mutableMapOf<String, Long>()

    /** The user a request is signed in as (its bearer token or `token` parameter), if any. */
    fun userOf(call: Call): DemoUser? = call.token?.let { accessTokens[it] }?.let { user(it) }

    /** The notification recipients the school-app server issued, one per device; SchoolAppRoutes adds them. */
    val recipients: MutableSet<Long> = java.util.Collections.synchronizedSet(mutableSetOf())

    // E-mail: the stand-in for the mail service; what it sent, oldest first (the forms' e-mail codes).
    val outbox: MutableList<SentMail> = java.util.Collections.synchronizedList(mutableListOf())

    // Attachments: id -> (file name, MIME type, public URL) of each one the attachments service created and hasn't deleted, for the chat's messages to describe.
    val attachmentFiles: MutableMap<String, Triple<String, String, String>> = java.util.concurrent.ConcurrentHashMap()
}

/** An e-mail the stand-in server sent. */
data class SentMail(val to: String, val subject: String, val text: String)

