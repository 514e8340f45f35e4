package filecache

import java.io.File

/** Where cached files are kept on disk. */
interface FileCache {
    fun getCacheDir(): File?

    fun getFileForLevel(level: Int): File?

    /** A cache file that isn't one of [excludeFiles]. */
    fun resolveExcludedFile(excludeFiles: Set<File?>): File?
}
