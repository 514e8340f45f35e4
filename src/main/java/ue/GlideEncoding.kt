package ue

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import java.io.File

/** Glide's load options under the name the shrunk code uses. */
typealias m_2 = Options

/** Glide's [Encoder] (writes data into a cache file) with `encode` under the name the shrunk code uses, `m`. */
interface c_2 : Encoder<Any> {
    fun m(data: Any, file: File, options: m_2): Boolean

    override fun encode(data: Any, file: File, options: Options): Boolean = m(data, file, options)
}
