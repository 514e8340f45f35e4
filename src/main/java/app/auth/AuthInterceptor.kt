/*
 * Attaches the stored token to OkHttp requests bound for the rooms host or its subdomains, a fixed
 * identity API prefix, or HTTPS hosts containing files-api. It sends the token as a Bearer header
 * and, on paths with a query segment, as a query parameter.
 */
package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.net.URL

class AuthInterceptor(val roomsUrl: String) : Interceptor {
    var token: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.toString()

        // Requests to the rooms host, the identity API or the files API carry the token
        val roomsHost = URL(roomsUrl).host
        val host = request.url.host
        val isRoom = (roomsHost.isNotEmpty() && (host.equals(roomsHost, ignoreCase = true)
                || host.endsWith(".$roomsHost", ignoreCase = true)))
                || (url.startsWith("https://id.portal.example/") && url.contains("/api/"))
                || (request.url.isHttps && host.contains("files-api"))

        // The local copy keeps the null check and the use on one value even if token is reassigned
        // meanwhile.
        val currentToken = token
        if (isRoom && currentToken != null && request.header("Authorization") == null) {
            // A token of abc becomes Bearer abc; one already holding Bearer is sent unchanged.
            val authTokenValue = if (currentToken.contains("Bearer ")) currentToken else "Bearer $currentToken"
            request = request.newBuilder()
                .header("Authorization", authTokenValue)
                .build()
        }

        // The query parameter is added even when an Authorization header was already set; a null
        // token leaves the URL as it was.
        if (isRoom && request.url.pathSegments.contains("query")) {
            val urlBuilder = request.url.newBuilder()
            token?.let {
                urlBuilder.addQueryParameter("token", it)
            }
            request = request.newBuilder()
                .url(urlBuilder.build())
                .build()
        }

        return chain.proceed(request)
    }
}
