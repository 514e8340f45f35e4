package oj

/**
 * What a Glide decode job gets its disk cache from, under the name the shrunk code uses (Glide's own
 * `DecodeJob.DiskCacheProvider` is package-private). The code calls nothing on it.
 */
interface h_2
