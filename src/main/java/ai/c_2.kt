package ai

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit's Builder under the shrunk name: [b] sets the base URL, [a] adds a converter factory,
 * [c] is the HTTP client, and [c]() builds the Retrofit. [kind] is the number the shrunk code passes;
 * the builder does not need it.
 */
class c_2(val kind: Int) {
    private val builder = Retrofit.Builder()

    var c: OkHttpClient? = null

    fun b(baseUrl: String) = apply { builder.baseUrl(baseUrl) }

    fun a(factory: Converter.Factory) = apply { builder.addConverterFactory(factory) }

    fun c(): Retrofit {
        c?.let { builder.client(it) }
        return builder.build()
    }
}

/** Retrofit's create under the shrunk name: the implementation of API interface [service]. */
fun <T> Retrofit.b(service: Class<T>): T = create(service)
