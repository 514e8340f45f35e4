package interceptor

import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.interceptor.ApolloInterceptor

/** Apollo's source of a fetch (cache or network). */
typealias FetchSourceType = ApolloInterceptor.FetchSourceType

/** Apollo's interceptor request: the operation and its cache headers. */
typealias InterceptorRequest = ApolloInterceptor.InterceptorRequest

/** Apollo's interceptor response: the HTTP response, the parsed response and the cache records. */
typealias InterceptorResponse = ApolloInterceptor.InterceptorResponse

/** What an Apollo interceptor reports to the next step: each event, the response, a failure, the end. */
interface OperationCallback {
    fun onEvent(source: FetchSourceType)
    fun onResponse(response: InterceptorResponse)
    fun onFailure(e: ApolloException)
    fun onFinish()
}
