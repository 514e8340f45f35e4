/*
 * Part of the stand-in backend (see StubServer.kt): stands in for the push service (Google's cloud
 * messaging), which can't be had here. It issues device tokens and keeps, per token, the messages sent to
 * it until the device takes them. Backend side: `push/send` with a token and a data map (or [send]).
 * Device side: `push/tokens` issues a token, `push/tokens/{token}/messages` hands over and clears its queue.
 */
package stubs

import java.util.UUID

class PushRoutes(val school: DemoSchool) : Routes {
    /** Issued token -> the data maps sent to it and not yet taken. */
    val queues = mutableMapOf<String, MutableList<Map<String, String>>>()

    /** Queues [data] for the device holding [token]; false for a token this service never issued. */
    fun send(token: String, data: Map<String, String>): Boolean = queues[token]?.add(data) ?: false

    override fun register(router: Router) {
        router.post("push/tokens") {
            val token = UUID.randomUUID().toString()
            queues[token] = mutableListOf()
            json(mapOf("token" to token))
        }
        router.post("push/send") { call ->
            val body = call.json()
            val data = body.getAsJsonObject("data")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
            if (!send(body.get("token")?.asString.orEmpty(), data)) error(404, "Unknown device token")
            else json(mapOf("sent" to true))
        }
        router.get("push/tokens/{token}/messages") { call ->
            val queue = queues[call.path["token"]] ?: return@get error(404, "Unknown device token")
            json(queue.toList().also { queue.clear() })
        }
    }
}
