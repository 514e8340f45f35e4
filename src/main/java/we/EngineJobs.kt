package we

/**
 * Glide's engine job listener, under the name the shrunk code uses (Glide's own is package-private).
 * The code calls nothing on it.
 */
interface v_2

/**
 * Glide's engine resource-release listener, under the name the shrunk code uses (Glide's own is
 * package-private). The code calls nothing on it.
 */
interface x_2

/**
 * A Glide decode job as the shrunk code's job pool makes it: built from its disk cache provider and
 * the pool it returns to. Glide's own `DecodeJob` is package-private, and the code calls nothing on it.
 */
class m_2(private val diskCacheProvider: oj.h_2, private val pool: m0.e_2)

/**
 * A Glide engine job as the shrunk code's job pool makes it: built from the disk cache, source,
 * unlimited-source and animation executors, its two listeners and the pool it returns to. Glide's own
 * `EngineJob` is package-private, and the code calls nothing on it.
 */
class u_2(
    private val diskCacheExecutor: ze.d_2,
    private val sourceExecutor: ze.d_2,
    private val sourceUnlimitedExecutor: ze.d_2,
    private val animationExecutor: ze.d_2,
    private val engineJobListener: v_2,
    private val resourceListener: x_2,
    private val pool: m0.e_2
)
