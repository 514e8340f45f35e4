package ro;

import kotlin.coroutines.Continuation;

/** Kotlin's Continuation under the name the shrunk code uses. */
public interface d_2<T> extends Continuation<T> {
}
