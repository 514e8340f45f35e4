package executors

import android.os.Handler
import app.support.core.TaggedHolder
import java.util.concurrent.Executor

/**
 * Runs each task on the handler that [holder] keeps in its secondary slot (the main thread's, for
 * the task executor of kind 15). [kind] is kept for the shrunk constructor form.
 */
class HandlerExecutor(@JvmField val kind: Int, @JvmField val holder: TaggedHolder) : Executor {
    override fun execute(command: Runnable) {
        (holder.secondary as Handler).post(command)
    }
}
