/*
 * Collects the class repository's state flow into a ClassesCollector bound to the view model, and
 * suspends while it collects.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel
import flows.FlowHelper

class ClassesFlowCollector(
    private val viewModel: VelvoRioViewModel,
) {
    suspend fun run() {
        val flow = viewModel.classesRepository.state
        FlowHelper.collect(flow = flow, collector = ClassesCollector(viewModel = viewModel))
    }
}
