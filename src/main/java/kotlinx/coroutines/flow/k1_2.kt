package kotlinx.coroutines.flow

/** kotlinx.coroutines' MutableStateFlow under the name the shrunk code uses. */
typealias k1_2<T> = MutableStateFlow<T>

/** Sets the state flow's value; the shrunk code calls the setter by this name. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.l(value: Any?) {
    this.value = value as T
}
