package m3

import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.interceptor.ApolloInterceptor

/** Apollo's interceptor response under the name the shrunk code uses. */
typealias f_2 = ApolloInterceptor.InterceptorResponse

/** Apollo's fetch source (cache or network) under the name the shrunk code uses. */
typealias c_2 = ApolloInterceptor.FetchSourceType

/**
 * Apollo's interceptor [ApolloInterceptor.CallBack] with its members under the names the shrunk code
 * uses: `c` response, `g` fetch source, `e` failure, `o` completed.
 */
interface b_2 : ApolloInterceptor.CallBack {
    fun c(response: f_2)

    fun g(source: c_2)

    fun e(exception: ApolloException)

    fun o()

    override fun onResponse(response: f_2) = c(response)

    override fun onFetch(sourceType: c_2) = g(sourceType)

    override fun onFailure(exception: ApolloException) = e(exception)

    override fun onCompleted() = o()
}
