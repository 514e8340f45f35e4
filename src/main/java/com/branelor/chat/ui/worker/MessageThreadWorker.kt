/*
 * Background WorkManager job that syncs message threads through the repository once per run,
 * reporting success when the sync returns and failure when it throws any Exception, so WorkManager
 * does not retry a failed run.
 */
package com.branelor.chat.ui.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import app.chat.data.ChatRepository

class MessageThreadWorker(
    context: Context,
    params: WorkerParameters,
    private val messageThreadRepository: ChatRepository,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        try {
            messageThreadRepository.syncMessageThreads()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
