package ze

/** Glide's executor under the name the shrunk code uses. */
typealias d_2 = com.bumptech.glide.load.engine.executor.GlideExecutor
