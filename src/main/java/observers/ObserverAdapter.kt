package observers

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [body]. [kind] is the shrunk code's lambda-group
 * number (16: a screen's observer); the body is the same for every kind.
 */
class ObserverAdapter<T>(@Suppress("unused") private val kind: Int, private val body: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = body(value)
}
