package imageloading

import com.bumptech.glide.request.RequestOptions

/** How avatars load: cropped to a circle. */
object AvatarRequestOptions {
    fun create(): RequestOptions = RequestOptions.circleCropTransform()
}
