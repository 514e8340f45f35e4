package app.http

import okhttp3.Response
import okhttp3.ResponseBody

/**
 * OkHttp's response builder under the shape the shrunk code uses: made from a response (a copy of
 * all its fields), its body and nested cache and network responses set as properties.
 */
class HttpResponseBuilder(response: Response) {
    private val builder: Response.Builder = response.newBuilder()

    var body: ResponseBody? = response.body
        set(value) {
            field = value
            builder.body(value)
        }

    var cacheResponse: Response? = response.cacheResponse
        set(value) {
            field = value
            builder.cacheResponse(value)
        }

    var networkResponse: Response? = response.networkResponse
        set(value) {
            field = value
            builder.networkResponse(value)
        }

    fun build(): Response = builder.build()

    companion object {
        /**
         * A response set as another's cache or network response must carry no body and no nested
         * responses of its own (the rule OkHttp's builder applies to them).
         */
        @JvmStatic
        fun checkSupportResponse(name: String, response: Response?) {
            response?.apply {
                require(body == null) { "$name.body != null" }
                require(networkResponse == null) { "$name.networkResponse != null" }
                require(cacheResponse == null) { "$name.cacheResponse != null" }
                require(priorResponse == null) { "$name.priorResponse != null" }
            }
        }
    }
}
