/*
 * Rewrites each outgoing OkHttp request from three mutable fields (wardId, classId, locale) that
 * are read fresh on every call, so values set later apply to later requests. For hosts containing
 * "rooms-api." or "lms-", a `[class_id]` path segment is swapped for classId. For URLs containing
 * one of three markers: paths without a "query" segment get a locale query parameter on GET
 * requests and an Lms-Ward-Id header, while paths with one get a lms_ward_id query parameter
 * instead.
 */
package app.net2

import extensions.isNotNull
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class LmsRequestInterceptor : Interceptor {

    var wardId: String? = null
    var classId: String? = null

    /** Makes [id] the class that `[class_id]` placeholders are filled with. */
    fun setCurrentClassId(id: String) {
        classId = id
    }
    var locale: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request().newBuilder().build()
        // Checks the whole URL string, path and query included, so a marker appearing anywhere
        // counts.
        val isScoutData = listOf("thrillshare", "edurooms", "appsync-api").firstOrNull {
            request.url.toString().contains(it)
        }.isNotNull()

        if (request.url.host.contains("rooms-api.") || request.url.host.contains("lms-")) {
            classId?.let { classId ->
                // TODO: check if this will also be called for class specific wards
                // adjust the class id of '[class_id]' url placeholders
                val builder = request.url.newBuilder()
                if (request.url.pathSegments.contains("[class_id]")) {
                    // Only the first matching segment is replaced, because indexOf stops at the
                    // first hit.
                    val index = request.url.pathSegments.indexOf("[class_id]")
                    builder.setPathSegment(index, classId)
                }
                // The request is rebuilt even when no placeholder was found, which leaves its URL
                // unchanged.
                val newRequest = request.newBuilder().url(builder.build()).build()
                request = newRequest
            }
        }

        // Add locale or Lms-Ward-Id url query parameter
        var url = request.url.newBuilder()
        // The else branch also runs for URLs without the markers, but takeIf there turns wardId
        // into null for them.
        if (!request.url.pathSegments.contains("query") && isScoutData) {
            locale?.let {
                // A locale parameter that is present but empty counts as missing, so a second one
                // gets appended.
                val containsLocaleQuery = request.url.queryParameter("locale")
                    ?.isNotEmpty() == true

                if (request.method == "GET" && !containsLocaleQuery) {
                    url.addQueryParameter("locale", it)

                }
            }

        } else {
            wardId?.takeIf { isScoutData }?.let {
                // The header name becomes "Lms_Ward_Id", then the query key becomes "lms_ward_id"
                // after lowercasing.
                val wardIdHeader = "Lms-Ward-Id".replace("-", "_")
                url.addQueryParameter(wardIdHeader.lowercase(Locale.ROOT), it)
            }
        }

        // Add Lms-Ward-Id header
        var reqBuilder = request.newBuilder()
        // An existing Lms-Ward-Id header is kept rather than duplicated, and "query" paths carry
        // the ward id as a parameter only.
        if (!request.url.pathSegments.contains("query") &&
            isScoutData &&
            request.header("Lms-Ward-Id") == null) {

            wardId?.let {
                reqBuilder = reqBuilder.addHeader("Lms-Ward-Id", it)
            }
        }

        reqBuilder.url(url.build())
        request = reqBuilder.build()

        return chain.proceed(request)
    }
}
