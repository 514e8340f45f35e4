package com.branelor.app.submit_assignment.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.chat.data.ChatRepository
import app.chat.worker.syncMessage

/**
 * Sends one stored chat message (input "message_id", its delivery id) and waits for the server to
 * hand it back over the socket; see [syncMessage].
 */
class AssignmentMessageThreadWorker(
    context: Context,
    val workerParams: WorkerParameters,
    val chatRepository: ChatRepository,
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = syncMessage()
}
