/*
 * Builds one list for the sections menu, with the organization entries first and the loaded forms
 * after them. refreshFlow stores the forms in the shared sections field once it is observed, and
 * sectionsLiveData rebuilds the list whenever either source fires.
 */
package com.branelor.app.main.menu.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import app.json.ColorParser
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import app.common.base.NavigationViewModel
import organization.OrganizationRepository as NotificationSender
import c8.NotificationPrefs
import app.data.FormsV2Repository as SchoolsRepository

@HiltViewModel
class SectionsMenuViewModel @Inject constructor(
    val organizationRepository: NotificationSender,
    val formsRepository: SchoolsRepository,
    val mapper: ColorParser,
    val sharedPreferencesManager: NotificationPrefs,
) : NavigationViewModel() {

    var sections: List<com.branelor.media.forms_v2.provider.domain.models.FormV2>? = null

    val organizationFlow: LiveData<List<Any>> = ms.a_2.y(organizationRepository.organization)
        .map { organization -> listOf(organization) }
        .asLiveData()

    /**
     * This block runs only when the LiveData becomes active, so sections stays null until then.
     * The emitted Unit only signals the mediator to rebuild.
     */
    val refreshFlow: LiveData<Unit> = liveData {
        sections = formsRepository.getForms()
        emit(Unit)
    }

    // Combines the organization entries with the loaded sections
    val sectionsLiveData = MediatorLiveData<List<Any>>().apply {
        // With one organization and two loaded forms, the result is three items with the
        // organization first. Before the forms load, the result holds only the organization.
        addSource(organizationFlow) { organization ->
            value = organization + sections.orEmpty()
        }
        addSource(refreshFlow) {
            value = organizationFlow.value.orEmpty() + sections.orEmpty()
        }
    }

    val mutableStatus = androidx.lifecycle.b1_2<Any>()
    val status = mutableStatus
}
