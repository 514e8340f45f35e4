package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** Lifecycle's LiveData under the name the shrunk code casts to. */
typealias w0_2 = LiveData<*>

/** Lifecycle's MediatorLiveData under the shrunk name. */
typealias a1_2<T> = MediatorLiveData<T>

/** Lifecycle's Observer under the shrunk name. */
typealias c1_2 = Observer<*>

/** Lifecycle's ViewModelStoreOwner under the shrunk name. */
typealias m2_2 = ViewModelStoreOwner

/**
 * Lifecycle's MutableLiveData under the shrunk name, with the members the code calls by their short
 * names: [d] getValue, [e] observe, [i] postValue, [k] and [l] setValue.
 */
open class b1_2<T> : MutableLiveData<T> {
    constructor() : super()

    constructor(value: T) : super(value)

    fun d(): T? = value

    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

    fun i(value: T) = postValue(value)

    fun k(value: T) = setValue(value)

    fun l(value: T) = setValue(value)
}

/** LiveData.observe under its shrunk name, for the LiveData that aren't a [b1_2]. */
fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

/** Lifecycle's Transformations under the shrunk name: [b] is map, [c] is switchMap. */
object e2_2 {
    fun <X, Y> b(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)

    fun <X, Y> c(source: LiveData<X>, transform: (X) -> LiveData<Y>?): LiveData<Y> = source.switchMap(transform)
}

/** What LiveData.asFlow does once its flow is closed: takes [observer] off [liveData], on the main thread it is launched on. */
class s_2(
    private val liveData: LiveData<*>,
    private val observer: Observer<*>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (liveData as LiveData<Any?>).removeObserver(observer as Observer<Any?>)
    }
}

/** ServiceLifecycleDispatcher's posted dispatch: sends [event] to [registry] once, however often it runs. */
class z1_2(private val registry: LifecycleRegistry, private val event: Lifecycle.Event) : Runnable {
    private var wasExecuted = false

    override fun run() {
        if (!wasExecuted) {
            registry.handleLifecycleEvent(event)
            wasExecuted = true
        }
    }
}
