package transcode

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource

/** Turns one Glide resource into another (for example a drawable into bytes), or null when it can't. */
interface Transcoder {
    fun transcode(toTranscode: Resource<*>, options: Options): Resource<*>?
}
