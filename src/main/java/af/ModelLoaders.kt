package af

import com.bumptech.glide.load.model.DataUrlLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.util.pool.FactoryPools
import java.io.InputStream

/** Glide's factory of model loaders, under the name the shrunk code uses. */
typealias d0_2 = MultiModelLoaderFactory

/** Glide's [ModelLoader] of streams, under the name the shrunk code uses. */
typealias y_2 = ModelLoader<Any, InputStream>

/** Glide's [ModelLoaderFactory] with `build` and `teardown` under the names the shrunk code uses, `d` and `o`. */
interface z_2 : ModelLoaderFactory<Any, InputStream> {
    fun d(factory: d0_2): y_2

    fun o()

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, InputStream> = d(multiFactory)

    override fun teardown() = o()
}

/** Glide's pool [FactoryPools.Factory] with `create` under the name the shrunk code uses, `l`. */
interface d_2 : FactoryPools.Factory<Any> {
    fun l(): Any

    override fun create(): Any = l()
}

/**
 * Glide's [DataUrlLoader] under the name the shrunk code uses: loads `data:image/...;base64,` models as
 * streams, with the Base64 decoder of Glide's own data-URL factory (the decoding that `opener` does).
 * [kind] 1, the only one used, is this loader.
 */
@Suppress("UNUSED_PARAMETER")
class g_2(kind: Int, opener: Any) : ModelLoader<Any, InputStream> by
    // The factory's build ignores its argument; it only wraps the decoder in a new DataUrlLoader.
    DataUrlLoader.StreamFactory<Any>().build(MultiModelLoaderFactory(FactoryPools.threadSafeList()))
