package app.core.helpers

import androidx.room.RoomDatabase
import app.result.ChatResultState
import coroutines.CoroutineUtils
import java.util.concurrent.Callable

/** Runs [body] in one transaction of [db]: all of its writes are kept, or none is. */
fun <T> runInTransaction(db: RoomDatabase, body: Callable<T>): T = db.runInTransaction(body)

/** Runs the server [call] and gives its outcome as a result state ([CoroutineUtils.safeApiCall]). */
suspend fun safeApiCall(call: suspend () -> Any?): ChatResultState<Any?> = CoroutineUtils.safeApiCall(call)

/** [safeApiCall], under the other name callers use. */
suspend fun safeCall(call: suspend () -> Any?): ChatResultState<Any?> = CoroutineUtils.safeApiCall(call)
