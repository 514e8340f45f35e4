package result

import androidx.work.ListenableWorker

/** WorkManager's result of a worker's run, under the name the shrunk code uses. */
typealias ListenerHolder = ListenableWorker.Result

/** WorkManager's failed result, under the name the shrunk code uses. */
typealias ParcelableStateHolder = ListenableWorker.Result.Failure
