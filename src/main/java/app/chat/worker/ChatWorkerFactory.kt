package app.chat.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.chat.data.ChatRepository
import com.branelor.app.submit_assignment.worker.AssignmentMessageThreadWorker
import com.branelor.chat.ui.worker.MessageThreadWorker

/**
 * Builds the chat's background workers with the chat repository they send through; WorkManager
 * is set up with it at the app's start. Other workers are left to WorkManager's own factory.
 */
class ChatWorkerFactory(private val repository: ChatRepository) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        when (workerClassName) {
            MessageThreadWorker::class.java.name -> MessageThreadWorker(appContext, workerParameters, repository)
            AssignmentMessageThreadWorker::class.java.name -> AssignmentMessageThreadWorker(appContext, workerParameters, repository)
            else -> null
        }
}
