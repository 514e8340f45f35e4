package d0

/**
 * What Glide's decode-job pool makes its jobs from (Glide's own factory is package-private): the
 * disk cache provider [C] and the pool [D] the jobs go back to. MultiTypeDelegate kind 20 builds
 * each job from it.
 */
class c_2(@JvmField val C: oj.h_2, @JvmField val D: m0.e_2)
