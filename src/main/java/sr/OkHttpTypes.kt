package sr

import java.net.InetAddress

/** OkHttp's RequestBody under the name the shrunk code uses. */
typealias o0_2 = okhttp3.RequestBody

/** OkHttp's MultipartBody.Part under the name the shrunk code uses. */
typealias g0_2 = okhttp3.MultipartBody.Part

/** OkHttp's ResponseBody under the name the shrunk code uses. */
typealias u0_2 = okhttp3.ResponseBody

/** OkHttp's Dns, whose lookup the shrunk code implements as [h]. */
interface u_2 : okhttp3.Dns {
    /** Returns the addresses of [hostname]. */
    fun h(hostname: String): List<InetAddress>

    override fun lookup(hostname: String): List<InetAddress> = h(hostname)
}
