package dq

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/** Firebase's ComponentFactory under the name the shrunk code uses: [d] builds the component. */
interface g0_2 : ComponentFactory<Any> {
    fun d(container: ComponentContainer): Any

    override fun create(container: ComponentContainer): Any = d(container)
}
