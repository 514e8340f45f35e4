package ye

import androidx.core.util.Pools
import com.bumptech.glide.util.pool.FactoryPools
import com.bumptech.glide.util.pool.StateVerifier
import java.security.MessageDigest

/** A pooled [MessageDigest] (SHA-256 for Glide's safe cache keys), under the name the shrunk code uses. */
class j_2(@JvmField val messageDigest: MessageDigest) : FactoryPools.Poolable {
    private val stateVerifier = StateVerifier.newInstance()

    override fun getVerifier(): StateVerifier = stateVerifier
}

/** A thread-safe pool of ten [j_2] digests made by [factory], as Glide's safe-key generator keeps. */
class f_2(factory: FactoryPools.Factory<*>) :
    Pools.Pool<j_2> by FactoryPools.threadSafe(10, FactoryPools.Factory { factory.create() as j_2 })
