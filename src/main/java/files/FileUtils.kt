package files

import java.io.File
import java.io.IOException

/** File helpers of the voice-message sheet. */
object FileUtils {
    /** Deletes [directory] with everything in it; throws when some of it stays. */
    fun deleteDirectory(directory: File) {
        if (!directory.deleteRecursively()) throw IOException("Unable to delete directory $directory")
    }
}
