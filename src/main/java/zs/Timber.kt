package zs

import timber.log.Timber

/** Timber under the name the shrunk code uses: [a] is the forest, [c] the planted trees. */
object c_2 {
    /** Timber.Forest: each member logs to every planted tree at the level its letter stands for. */
    object a {
        /** Debug. */
        fun a(message: String?, vararg args: Any?) = Timber.d(message, *args)

        /** Debug, with an optional throwable; [args] are the format arguments as given. */
        fun b(t: Throwable?, message: String?, args: Array<out Any?>) = Timber.d(t, message, *args)

        /** Error. */
        fun d(message: String?, vararg args: Any?) = Timber.e(message, *args)

        /** Info. */
        fun h(message: String?, vararg args: Any?) = Timber.i(message, *args)

        /** Info, with an optional throwable; [args] are the format arguments as given. */
        fun i(t: Throwable?, message: String?, args: Array<out Any?>) = Timber.i(t, message, *args)

        /** Verbose. */
        fun q(message: String?, vararg args: Any?) = Timber.v(message, *args)
    }

    /** One entry per planted tree. */
    val c: List<PlantedTree> get() = List(Timber.treeCount) { PlantedTree }

    /** A planted tree; `a.set(tag)` tags the next log call, as Timber.tag does. */
    object PlantedTree {
        val a = this

        fun set(tag: String) {
            Timber.tag(tag)
        }
    }
}
