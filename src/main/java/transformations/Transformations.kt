package transformations

/** Glide's image transformations under the names the list rows use. */
typealias CenterCropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop
typealias RoundedCornersTransformation = com.bumptech.glide.load.resource.bitmap.RoundedCorners
