/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the school-app server's record of the
 * app on a device: the app (by its sku) with the organization's schools, and each device's push
 * token and notification recipient, kept here.
 */
package stubs

class SchoolAppRoutes(val school: DemoSchool) : Routes {
    /** Device id -> (recipient id, push token). */
    val devices = mutableMapOf<String, Pair<Long, String?>>()

    private fun recipientOf(deviceId: String): Long = devices.getOrPut(deviceId) { (9000L + devices.size).also { school.recipients += it } to null }.first

    private fun app(sku: String, deviceId: String) = mapOf(
        "id" to school.organizationId, "name" to sku, "recipient_id" to recipientOf(deviceId),
        "schools" to school.schools.filter { it.organizationId == school.organizationId }.map { mapOf("id" to it.id, "name" to it.name) },
    )

    override fun register(router: Router) {
        router.get("${StubServer.SCHOOL_APP_PATH}v2/apps/{sku}") { call ->
            val device = call.query("device_id") ?: return@get error(422, "device_id is required")
            json(app(call.path["sku"]!!, device))
        }
        router.post("${StubServer.SCHOOL_APP_PATH}v2/apps/{sku}/devices") { call ->
            val body = call.json()
            val device = body.get("uuid")?.asString.orEmpty()
            val token = body.get("token")?.asString
            if (device.isEmpty() || token.isNullOrEmpty()) return@post error(422, "uuid and token are required")
            devices[device] = recipientOf(device) to token
            json(app(call.path["sku"]!!, device))
        }
    }
}
