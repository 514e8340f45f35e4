/*
 * Passes the view model's streamsFlow, with a StreamsFlowAction bound to the fragment, to
 * FlowHelper.collectFlow.
 */
package ae

import com.branelor.rooms.streams.ui.StreamsFragment
import flows.FlowHelper

suspend fun streamsFlowCollector(fragment: StreamsFragment) {
    FlowHelper.collectFlow(fragment.streamsViewModel.streamsFlow, StreamsFlowAction(fragment, null))
}
