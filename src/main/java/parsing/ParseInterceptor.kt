package parsing

import com.apollographql.apollo.api.Operation
import interceptor.InterceptorResponse
import okhttp3.Response

/** Turns an Apollo HTTP response into a parsed interceptor response; a disposed one drops its results. */
interface ParseInterceptor {
    val disposed: Boolean
    fun parse(operation: Operation<*, *, *>, httpResponse: Response): InterceptorResponse
}
