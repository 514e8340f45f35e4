package app.settings.ui

import app.common.models.IdName
import app.result.ChatResultState
import com.branelor.media.settings.ui.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Follows exactly the schools chosen in the "my schools" sheet ([schools], as the sheet's rows);
 * once the server has the change, the schools read back are the ones the settings list.
 */
class UpdateSchoolsLambda(
    private val viewModel: SettingsViewModel,
    private val schools: List<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.organizationRepository.updateSubscriptions(schools.map { (it as IdName).id })
        if (result is ChatResultState.ChatLoaded) schoolsUpdate(result.data.orEmpty(), viewModel)
    }
}
