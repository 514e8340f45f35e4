/*
 * Part of the stand-in backend (see StubServer.kt): matches a request's method and path to a handler.
 * Paths are written with {name} placeholders; a handler reads them, the query and the JSON body from [Call].
 */
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

val gson: Gson = GsonBuilder().serializeNulls().create()

class Call(val request: RecordedRequest, val path: Map<String, String>) {
    val url = request.requestUrl!!
    val bodyText: String by lazy { request.body.clone().readUtf8() }

    fun query(name: String): String? = url.queryParameter(name)
    fun header(name: String): String? = request.getHeader(name)

    /** The bearer token of the Authorization header, or the `token` query parameter. */
    val token: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim() ?: query("token")

    fun json(): JsonObject = if (bodyText.isBlank()) JsonObject() else JsonParser.parseString(bodyText).asJsonObject

    /** Fields of a form-encoded body. */
    fun form(): Map<String, String> = bodyText.split('&').filter { '=' in it }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }
}

typealias Handler = (Call) -> MockResponse

fun json(body: Any?, code: Int = 200): MockResponse = MockResponse().setResponseCode(code)
    .setHeader("Content-Type", "application/json").setBody(if (body is JsonElement) body.toString() else gson.toJson(body))

fun error(code: Int, message: String): MockResponse = json(mapOf("error" to message, "message" to message), code)

class Router {
    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: Handler)

    private val routes = mutableListOf<Route>()

    fun route(method: String, path: String, handler: Handler) {
        val names = mutableListOf<String>()
        val pattern = path.trim('/').split('/').joinToString("/", "^/", "/?$") { segment ->
            if (segment.startsWith("{") && segment.endsWith("}")) {
                names += segment.substring(1, segment.length - 1)
                "([^/]+)"
            } else Regex.escape(segment)
        }.toRegex()
        routes += Route(method, pattern, names, handler)
    }

    fun get(path: String, handler: Handler) = route("GET", path, handler)
    fun post(path: String, handler: Handler) = route("POST", path, handler)
    fun put(path: String, handler: Handler) = route("PUT", path, handler)
    fun patch(path: String, handler: Handler) = route("PATCH", path, handler)
    fun delete(path: String, handler: Handler) = route("DELETE", path, handler)

    @Synchronized
    fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        for (r in routes) {
            if (r.method != request.method) continue
            val m = r.pattern.matchEntire(path) ?: continue
            return r.handler(Call(request, r.names.zip(m.groupValues.drop(1)).toMap()))
        }
        return error(404, "no such endpoint: ${request.method} $path")
    }
}
