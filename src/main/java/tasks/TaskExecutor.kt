package tasks

/** Runs work tasks on the task thread. */
interface TaskExecutor {
    fun executeOnTaskThread(task: Runnable)
}
