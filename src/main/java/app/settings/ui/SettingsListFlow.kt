/*
 * Maps each emitted list with the settings view model's mapper and passes the result to
 * downstream. ORIGIN_LOCAL 0 maps the whole list, and any other value maps only the selected
 * Payload entries.
 */
package app.settings.ui

import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector
import payload.Payload

class SettingsListFlow(
    val downstream: FlowCollector<Any?>,
    val viewModel: SettingsViewModel,
    val ORIGIN_LOCAL: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (ORIGIN_LOCAL) {
            0 -> {
                val languages = value as List<*>
                val mapped = viewModel.mapper.mapList(languages)
                downstream.emit(mapped)
            }
            else -> {
                val result = value as List<*>
                val selected = ArrayList<Any?>()
                // Keeps order while filtering on selected: [A selected, B not, C selected] becomes
                // mapList([A, C]); an element that is not a Payload throws on the cast.
                for (element in result) {
                    val language = element as Payload
                    if (!language.selected) continue
                    selected.add(element)
                }
                val mapped = viewModel.mapper.mapList(selected)
                downstream.emit(mapped)
            }
        }
    }
}
