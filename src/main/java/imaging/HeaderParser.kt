package imaging

/** Glide's image header parser. */
typealias HeaderParser = com.bumptech.glide.load.ImageHeaderParser

/** Glide's decode options. */
typealias DecodeOptions = com.bumptech.glide.load.Options
