package df

/** Glide's CenterCrop transformation under the shrunk name. */
typealias h_2 = com.bumptech.glide.load.resource.bitmap.CenterCrop

/** Glide's CircleCrop transformation under the shrunk name. */
typealias j_2 = com.bumptech.glide.load.resource.bitmap.CircleCrop
