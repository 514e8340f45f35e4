package ws

/** Retrofit's Response under the name the shrunk code uses. */
typealias o0_2<T> = retrofit2.Response<T>

/** Whether the call succeeded (code 200..299): Response.isSuccessful. */
fun o0_2<*>.a(): Boolean = isSuccessful

/** The raw OkHttp response behind this one. */
val o0_2<*>.a: okhttp3.Response get() = raw()

/** The raw response's HTTP status message. */
val okhttp3.Response.C: String get() = message

/** The raw response's HTTP status code. */
val okhttp3.Response.D: Int get() = code
