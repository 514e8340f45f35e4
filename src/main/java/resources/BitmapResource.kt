package resources

/** Glide's bitmap resource under the name the shrunk code uses. */
typealias BitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource
