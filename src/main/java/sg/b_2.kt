package sg

import kotlin.reflect.jvm.internal.impl.utils.DFS

/** kotlin-reflect's DFS.Neighbors under the name the shrunk code uses: [i] lists a node's neighbours. */
interface b_2 : DFS.Neighbors<Any?> {
    fun i(node: Any?): Iterable<*>

    override fun getNeighbors(current: Any?): Iterable<Any?> = i(current)
}
