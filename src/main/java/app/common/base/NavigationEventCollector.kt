/*
 * Carries out navigation commands collected from a view model's flow on its nav controller. To
 * navigates by action id when the current destination defines that action and logs the id
 * otherwise. NavigateBack pops the back stack, and any other command is ignored.
 */
package app.common.base

import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.branelor.core_ui.BaseFragmentVM
import kotlinx.coroutines.flow.FlowCollector
import logging.LogProvider
import utils.ChatUtils

class NavigationEventCollector(private val viewModel: BaseFragmentVM<*>) :
    FlowCollector<NavigationCommand> {
    override suspend fun emit(value: NavigationCommand) {
        if (value is To) {

            // Null when there is no current destination or it has no such action; orZero turns
            // that null into 0 before the id check.
            val actionId = viewModel.findNavController().currentDestination?.getAction(value.directions.actionId)?.destinationId
            val validDestination = ChatUtils.isValidId(ChatUtils.orZero(actionId))
            if (validDestination) {
                val navController = viewModel.findNavController()
                // Empty extras, so no shared elements take part in the navigation.
                val navExtras = FragmentNavigatorExtras()
                navController.navigate(value.directions.actionId, value.directions.arguments, null, navExtras)
            } else {
                val message = "Action: ${value.directions.actionId} not found"
                val args = arrayOf<Any?>()
                LogProvider.log(message, null, arrayOf<Any?>(args))
            }
        } else if (value is NavigateBack) {
            val navController = viewModel.findNavController()
            navController.popBackStack()
        }
    }
}
