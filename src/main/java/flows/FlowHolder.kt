package flows

import kotlinx.coroutines.flow.Flow

/** Something that offers a flow of results to collect. */
interface FlowHolder {
    val flow: Flow<Any?>
}
