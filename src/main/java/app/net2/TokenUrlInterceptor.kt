/*
 * Fills `[school_id]` and `[section_id]` placeholders in URLs containing one of three markers,
 * then appends token and, for some paths, locale query parameters. The four fields are mutable and
 * read on each request, so they must be set before calls that need them.
 */
package app.net2

import extensions.isNotNull
import okhttp3.Interceptor
import okhttp3.Response

class TokenUrlInterceptor : Interceptor {

    var token: String? = null
    var schoolId: String = ""
    var sectionId: String = ""
    var locale: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request().newBuilder().build()
        val isScoutData = listOf("thrillshare", "edurooms", "appsync-api").firstOrNull {
            request.url.toString().contains(it)
        }.isNotNull()

        if (isScoutData) {
            var urlString = request.url.toString()
            if (urlString.contains("[school_id]")) {
                // Replaces every occurrence; with the empty default a placeholder becomes an empty
                // string.
                urlString = urlString.replace("[school_id]", schoolId)
            }

            if (urlString.contains("[section_id]")) {
                urlString = urlString.replace("[section_id]", sectionId)
            }

            token?.let {
                // The separator follows the original query count, e.g. "/a?x=1" gives
                // "/a?x=1&token=T".
                val sep = if (request.url.querySize > 0) "&" else "?"
                urlString += "${sep}token=$it"
            }

            locale?.let {
                // Locale is added only for these path fragments and only when it is not blank.
                if ((urlString.contains("/api/v2/s/") ||
                    urlString.contains("/documents") ||
                    urlString.contains("home.json") ||
                    urlString.contains("/forms/")) && it.isNotBlank()) {

                    // Opens the query when neither the request nor a token did (home.json, page).
                    urlString += (if ('?' in urlString) "&" else "?") + "locale=$it"
                }
            }

            // The URL is reparsed from the string only when something actually changed.
            if (urlString != request.url.toString()) {
                request = request.newBuilder().url(urlString).build()
            }
        }

        return chain.proceed(request)
    }
}
