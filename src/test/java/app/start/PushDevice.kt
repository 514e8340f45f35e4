package app.start

import com.branelor.app.application.fcm.BlackHatFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import stubs.StubServer

/**
 * The device side of the push service's stand-in (stubs/PushRoutes.kt), as far as Robolectric hosts it:
 * what Google's messaging client does on a device. It takes a token from the stand-in, hands it to the
 * app's messaging service, and delivers the messages queued for it to the service as [RemoteMessage]s.
 */
class PushDevice(private val stub: StubServer) {
    private val http = OkHttpClient()
    val service: BlackHatFirebaseMessagingService =
        Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()
    val token: String = JsonParser.parseString(call("push/tokens", "")).asJsonObject["token"].asString

    /** Hands the issued token to the service, as the client does when a token is new. */
    fun register() = service.onNewToken(token)

    /** Delivers each message queued for [token] to the service; returns how many there were. */
    fun receive(): Int = JsonParser.parseString(call("push/tokens/$token/messages")).asJsonArray.onEach { message ->
        service.onMessageReceived(RemoteMessage.Builder(token)
            .apply { message.asJsonObject.entrySet().forEach { addData(it.key, it.value.asString) } }.build())
    }.size()

    private fun call(path: String, post: String? = null): String = http.newCall(Request.Builder().url(stub.url + path)
        .apply { if (post != null) post(post.toRequestBody("application/json".toMediaType())) }.build())
        .execute().use { it.body!!.string() }
}
