package graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response

/** Collects what an Apollo response for [operation] is built from; so far, whether it came from the cache. */
class ResponseBuilder(@JvmField val operation: Operation<*, *, *>) {
    @JvmField
    var fromCache = false
}

/** The Apollo response (without data) that [builder] describes. */
fun OperationResponse(builder: ResponseBuilder): Response<Any?> =
    Response.builder<Any?>(builder.operation).fromCache(builder.fromCache).build()
