/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the server's settings endpoints, the
 * time zones and the user's time zone, the user's e-mail notification preferences, the notification
 * groups of the schools with the user's subscriptions to them (and a device's, by the recipient the
 * school-app server issued it), and the notification settings of the user's courses. State lives here,
 * per signed-in user, so a change shows in the next read.
 */
package stubs

import com.google.gson.JsonObject

class SettingsRoutes(val school: DemoSchool) : Routes {
    data class TimeZone(val name: String, val utc_offset: Int, val canonical_name: String)
    data class Group(val id: Long, val name: String, val school_id: Long, val position: Int)
    data class Preference(val service: String, val channel: String, val enabled: Boolean)
    data class CourseSetting(val course_id: Long, val name: String?, val utc_offset: String?, val subscribed: Boolean)

    val timeZones = listOf(
        TimeZone("Pacific Time (US & Canada)", -28800, "America/Los_Angeles"),
        TimeZone("Eastern Time (US & Canada)", -18000, "America/New_York"),
        TimeZone("London", 0, "Europe/London"),
        TimeZone("New Delhi", 19800, "Asia/Kolkata"),
    )

    val groups = listOf(
        Group(1, "School announcements", 501, 0),
        Group(2, "Athletics", 501, 1),
        Group(3, "Grade 7 families", 502, 0),
        Group(4, "Announcements", 601, 0),
    )

    /** Per user id: the time zone name set; a user who set none has their account's ([DemoUser.timeZone]). */
    val userTimeZones = mutableMapOf<String, String>()

    /** How many milliseconds the user's document (`GET api/v1/users/{user_id}`) is answered late; a test holds it back so. */
    var userReadDelay = 0L

    /** Per caller: service/channel -> preference. */
    val preferences = mutableMapOf<String, MutableMap<String, Preference>>()

    /** Per caller: the ids of the groups subscribed to. */
    val subscriptions = mutableMapOf<String, MutableSet<Long>>()

    /** Per device recipient the school-app server issued: the ids of the groups its device is subscribed to. */
    val deviceSubscriptions = mutableMapOf<Long, MutableSet<Long>>()

    /** Per caller: course id -> setting. */
    val courseSettings = mutableMapOf<String, MutableMap<Long, CourseSetting>>()

    /** Whose state a request reads and changes: the signed-in user's id. */
    private fun caller(call: Call) = school.userOf(call)!!.id.toString()

    /** The groups of the signed-in user's organization's schools. */
    private fun groupsOf(call: Call): List<Group> {
        val organizationId = school.userOf(call)!!.organizationId
        val schoolIds = school.schools.filter { it.organizationId == organizationId }.map { it.id }
        return groups.filter { it.school_id in schoolIds }
    }

    private fun groupJson(group: Group, subscribed: Boolean) =
        mapOf("id" to group.id, "name" to group.name, "school_id" to group.school_id, "subscribed" to subscribed, "position" to group.position)

    private fun userDocument(userId: String) = JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("type", "users")
            addProperty("id", userId)
            add("attributes", JsonObject().apply { addProperty("time_zone", userTimeZones[userId] ?: userId.toLongOrNull()?.let { school.user(it)?.timeZone }) })
        })
    }

    override fun register(outer: Router) {
        outer.get("time_zones.json") { json(timeZones) }
        // Everything else is the signed-in user's own.
        val router = SignedIn(outer)

        router.get("api/v1/users/notification_preferences") { call ->
            json(preferences[caller(call)].orEmpty().values.map {
                mapOf("user_notification_connector_id" to it.service, "medium" to it.channel, "alerted_user_at_start_time" to it.enabled)
            })
        }
        router.put("api/v1/users/notification_preferences") { call ->
            val body = call.json()
            val service = body.get("service")?.takeUnless { it.isJsonNull }?.asString
            val channel = body.get("channel")?.takeUnless { it.isJsonNull }?.asString
            val enabled = body.get("enabled")?.takeUnless { it.isJsonNull }?.asBoolean
            if (service.isNullOrEmpty() || channel.isNullOrEmpty() || enabled == null) {
                error(422, "service, channel and enabled are required")
            } else {
                val saved = Preference(service, channel, enabled)
                preferences.getOrPut(caller(call)) { mutableMapOf() }["$service/$channel"] = saved
                json(saved)
            }
        }

        router.get("api/v1/users/{user_id}") { call ->
            json(userDocument(call.path.getValue("user_id"))).setBodyDelay(userReadDelay, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
        router.put("api/v1/users/{user_id}") { call ->
            val userId = call.path.getValue("user_id")
            val data = call.json().getAsJsonObject("data")
            val zone = data?.getAsJsonObject("attributes")?.get("time_zone")?.takeUnless { it.isJsonNull }?.asString
            when {
                caller(call) != userId -> error(403, "not your account")
                data?.get("type")?.asString != "users" -> error(422, "a users document is required")
                zone == null || timeZones.none { it.name == zone } -> error(422, "unknown time zone: $zone")
                else -> {
                    userTimeZones[userId] = zone
                    json(userDocument(userId))
                }
            }
        }

        router.get("api/v1/notification_groups") { call ->
            val subscribed = subscriptions[caller(call)].orEmpty()
            json(groupsOf(call).map { groupJson(it, it.id in subscribed) })
        }
        for (method in listOf("PUT", "DELETE")) {
            router.route(method, "api/v1/notification_groups/{group_id}/subscription") { call ->
                val group = groupsOf(call).firstOrNull { it.id.toString() == call.path["group_id"] }
                // A device's registration names its recipient where the settings name a school.
                val recipient = call.query("school_id")?.toLongOrNull()?.takeIf { it in school.recipients }
                if (group == null) {
                    error(404, "no such notification group")
                } else if (recipient == null && school.schools.none { it.organizationId == school.userOf(call)!!.organizationId && it.id.toString() == call.query("school_id") }) {
                    error(422, "school_id must name one of the organization's schools or a device's recipient")
                } else {
                    val subscribed = if (recipient != null) deviceSubscriptions.getOrPut(recipient) { mutableSetOf() }
                        else subscriptions.getOrPut(caller(call)) { mutableSetOf() }
                    if (method == "PUT") subscribed += group.id else subscribed -= group.id
                    json(groupJson(group, group.id in subscribed))
                }
            }
        }

        router.get("api/v1/course_notification_settings") { call ->
            json(courseSettings[caller(call)].orEmpty().values.toList())
        }
        router.post("api/v1/course_notification_settings") { call ->
            val setting = gson.fromJson(call.bodyText, CourseSetting::class.java)
            val settings = courseSettings.getOrPut(caller(call)) { mutableMapOf() }
            if (setting.course_id in settings) {
                error(422, "course ${setting.course_id} already has a setting")
            } else {
                settings[setting.course_id] = setting
                json(setting, 201)
            }
        }
        router.put("api/v1/course_notification_settings/{course_id}") { call ->
            val id = call.path.getValue("course_id").toLong()
            val settings = courseSettings.getOrPut(caller(call)) { mutableMapOf() }
            if (id !in settings) {
                error(404, "course $id has no setting")
            } else {
                val setting = gson.fromJson(call.bodyText, CourseSetting::class.java).copy(course_id = id)
                settings[id] = setting
                json(setting)
            }
        }
    }

    /** Registers on [router] handlers that answer 401 unless the request is signed in. */
    private inner class SignedIn(val router: Router) {
        fun route(method: String, path: String, handler: Handler) = router.route(method, path) { call ->
            if (school.userOf(call) == null) error(401, "sign in first") else handler(call)
        }

        fun get(path: String, handler: Handler) = route("GET", path, handler)
        fun put(path: String, handler: Handler) = route("PUT", path, handler)
        fun post(path: String, handler: Handler) = route("POST", path, handler)
    }
}
