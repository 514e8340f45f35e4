/*
 * Builds a copy of an OkHttp response with its body cleared, applying the same step to the cache
 * and network responses it links to, and lets the element sit in a chain keyed by a context key.
 * withLayout drops the element from the chain when asked for its key, while withStyle merges it
 * into another chain through fold and the combine operation.
 */
package app.network

import app.context.ContextKey
import app.core.model.ActivityResultParcel
import app.core.model.Chainable
import app.core.model.ChainableBuilder
import app.core.model.EmptyChainable
import okhttp3.Response as HttpResponse
import app.http.HttpResponseBuilder

class StrippedResponseElement(response: HttpResponse) : ChainableBuilder {
    /**
     * Every instance shares the companion's Key, so withLayout(Key) always yields the empty
     * chainable.
     */
    val key: ContextKey = Key

    companion object {
        @JvmField
        val Key: ContextKey = ContextKey()

        /**
         * Rebuilds [response] without its body, recursively doing the same for
         * its cache and network responses.
         */
        @JvmStatic
        fun stripBody(response: HttpResponse): HttpResponse {
            val strippedResponse = HttpResponseBuilder(response)
            if (response.body != null) {
                strippedResponse.body = null
            }
            // Each linked response is stripped by a recursive call before it is attached, so
            // bodies are cleared at every depth of the cache and network links.
            val cacheResponse = response.cacheResponse
            if (cacheResponse != null) {
                val strippedCacheResponse = stripBody(cacheResponse)
                // The stripped response goes to checkSupportResponse together with the name of the
                // field it is about to fill.
                HttpResponseBuilder.checkSupportResponse("cacheResponse", strippedCacheResponse)
                strippedResponse.cacheResponse = strippedCacheResponse
            }
            val networkResponse = response.networkResponse
            if (networkResponse != null) {
                val strippedNetworkResponse = stripBody(networkResponse)
                HttpResponseBuilder.checkSupportResponse("networkResponse", strippedNetworkResponse)
                strippedResponse.networkResponse = strippedNetworkResponse
            }
            return strippedResponse.build()
        }
    }

    init {
        stripBody(response)
    }

    /**
     * Returns the empty chainable if [key] equals this element's key, otherwise this element.
     */
    override fun withLayout(key: ContextKey): Chainable = if (this.key == key) {
        // Removing this element leaves nothing behind, because the element carries no other state.
        EmptyChainable.INSTANCE
    } else this

    /**
     * Returns this element when [context] is the empty chainable, otherwise folds this element into [context].
     */
    override fun withStyle(context: StrippedResponseElement): Chainable =
        if ((context as Any) === EmptyChainable.INSTANCE) {
            this
        } else {
            // fold runs on context, so the combine operation is invoked with this element first
            // and context second.
            context.fold(this, ActivityResultParcel.COMBINE) as Chainable
        }

    /**
     * The accumulated value is passed first and this element second, and the result of the
     * operation is returned unchanged.
     */
    fun fold(o: Any?, operation: ActivityResultParcel): Any? {
        return operation.invoke(o, this)
    }
}
