package observers

import androidx.lifecycle.Observer

/**
 * An observer that hands each value to [action]; [kind] tells apart the sheets' observers merged
 * under this name (2 the ward sheet's wards, 3 the filters sheet's visibility), which all pass the
 * value on.
 */
class LambdaObserver<T>(val kind: Int, private val action: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = action(value)
}
