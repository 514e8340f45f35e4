package jk

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

/** Play services' SuccessContinuation under the name the shrunk code uses: [p] maps a result to the next task. */
interface f_2 : SuccessContinuation<Any?, Any?> {
    fun p(result: Any?): n_2

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> = p(result) as Task<Any?>
}
