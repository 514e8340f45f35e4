package animated

/** Glide's animated GIF drawable; the transcoder sends these on unchanged. */
typealias AnimatedDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
