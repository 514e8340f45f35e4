package background

/** WorkManager's executor that runs the tasks given to it one after another, in order. */
typealias SerialExecutor = androidx.work.impl.utils.SerialExecutor
