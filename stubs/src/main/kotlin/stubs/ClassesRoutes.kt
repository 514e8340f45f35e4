/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the rooms (class) server's account and
 * class lists: the signed-in user there with a guardian's wards, the classes of a student or of a
 * guardian's ward, and each class's feature settings (kept here, changeable).
 */
package stubs

class ClassesRoutes(val school: DemoSchool) : Routes {
    /** Class id -> its feature settings; every feature on until changed. */
    val settings = mutableMapOf<Long, MutableMap<String, Boolean>>()

    /** How many milliseconds a class's settings (`GET v1/classes/{class_id}/settings`) are answered late; a test holds them back so. */
    var settingsReadDelay = 0L

    /** How many milliseconds a class list (`GET v1/classes_teachers`) is answered late, as read when asked; a test holds it back so. */
    var classesReadDelay = 0L

    private fun settingsOf(classId: Long) = settings.getOrPut(classId) {
        listOf("documents", "messages", "class_info", "announcements", "classwork", "behavior")
            .associate { "${it}_enabled" to true }.toMutableMap()
    }

    /** The classes [user] may see: a student's own, a guardian's wards' ([wardId] narrows to one ward). */
    private fun classesOf(user: DemoUser, wardId: Long?): List<DemoClass>? {
        val students = when (user.role) {
            "student" -> listOf(user.id)
            "guardian" -> if (wardId == null) user.wardIds else if (wardId in user.wardIds) listOf(wardId) else return null
            else -> return school.classes.filter { it.teacher == "${user.firstName} ${user.lastName}" }
        }
        return school.classes.filter { c -> c.studentIds.any { it in students } }
    }

    override fun register(router: Router) {
        router.get("v1/users/me") { call ->
            val user = school.userOf(call) ?: return@get error(401, "Not signed in")
            val organization = call.query("tenant_id")?.toLong() ?: user.organizationId
            if (organization != user.organizationId) return@get error(403, "No access to that organization")
            json(mapOf(
                "id" to user.id.toString(), "user_id" to user.id.toString(), "first_name" to user.firstName,
                "last_name" to user.lastName, "role" to user.role,
                "school_name" to school.organization(user.organizationId)?.name.orEmpty(),
                "profile_picture_url" to call.pictureOf(user),
                "wards" to user.wardIds.mapNotNull { school.user(it) }.map {
                    mapOf("id" to it.id.toString(), "first_name" to it.firstName, "last_name" to it.lastName,
                        "avatar_url" to call.pictureOf(it), "school_name" to school.organization(it.organizationId)?.name.orEmpty())
                },
            ))
        }
        router.get("v1/classes_teachers") { call ->
            val user = school.userOf(call) ?: return@get error(401, "Not signed in")
            val ward = call.header("Lms-Ward-Id")?.takeIf { it.isNotBlank() }?.toLong()
            val classes = classesOf(user, ward) ?: return@get error(403, "Not your ward")
            json(mapOf("classes" to classes.sortedBy { it.name }.mapIndexed { i, c ->
                mapOf("id" to c.id.toString(), "name" to c.name, "teacher_name" to c.teacher, "sort_key" to i,
                    "student_ids" to c.studentIds.map { it.toString() })
            })).setBodyDelay(classesReadDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        router.get("v1/classes/{class_id}/settings") { call ->
            val user = school.userOf(call) ?: return@get error(401, "Not signed in")
            val id = call.path["class_id"]!!.toLongOrNull()
            if (classesOf(user, null).orEmpty().none { it.id == id }) return@get error(404, "No such class")
            json(mapOf("settings" to settingsOf(id!!))).setBodyDelay(settingsReadDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }
}
