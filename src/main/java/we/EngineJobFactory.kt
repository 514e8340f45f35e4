package we

/**
 * What Glide's engine-job pool makes its jobs from (Glide's own factory is package-private): the
 * disk cache, source, unlimited-source and animation executors ([a] to [d]), the job listener [e],
 * the resource-release listener [f] and the pool [g] the jobs go back to. MultiTypeDelegate kind
 * 21 builds each [u_2] from it.
 */
class EngineJobFactory(
    @JvmField val a: ze.d_2,
    @JvmField val b: ze.d_2,
    @JvmField val c: ze.d_2,
    @JvmField val d: ze.d_2,
    @JvmField val e: v_2,
    @JvmField val f: x_2,
    @JvmField val g: m0.e_2
)
