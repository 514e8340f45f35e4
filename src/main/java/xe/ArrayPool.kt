package xe

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool

/** Glide's [ArrayPool] with `get` and `put` under the names the shrunk code uses, `d` and `h`. */
class h_2(pool: ArrayPool) : ArrayPool by pool {
    fun <T> d(size: Int, arrayClass: Class<T>): T = get(size, arrayClass)

    fun <T> h(array: T) = put(array)
}
