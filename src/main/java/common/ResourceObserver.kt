package common

import androidx.lifecycle.Observer
import app.result.ChatResultState

/** Observes live data of result states and passes the data each state carries to [onData]. */
class ResourceObserver<T>(private val onData: (T) -> Unit) : Observer<ChatResultState<T>> {
    override fun onChanged(value: ChatResultState<T>) {
        value.data?.let(onData)
    }
}
