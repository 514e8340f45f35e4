/*
 * Builds a paged forms list from the injected data source factory. It bundles that list, the count
 * and response-status LiveData, and the reload, search and strip-colour callbacks into one
 * FormsState for the UI. The state is reset when the ViewModel is cleared.
 */
package com.branelor.media.forms_v2.ui

import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import datasource.FormsDataSourceFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.json.ColorParser as ColorMapper
import organization.OrganizationRepository
import pagination.FormsState

@HiltViewModel
class FormsV2ListViewModel @Inject constructor(
    organizationRepository: OrganizationRepository,
    private val dataSourceFactory: FormsDataSourceFactory,
    private val mapper: ColorMapper
) : NavigationViewModel() {
    /**
     * asLiveData collects only while this LiveData has an active observer, so its value may still
     * be null when a reload passes it on.
     */
    private val organizationLiveData = organizationRepository.currentOrganization
        .filterNotNull()
        .map { it.id }
        .asLiveData()

    val formsState: FormsState

    init {
        // Pages hold 30 items, and the next page loads when 30 items remain; the first load asks
        // for 90, and without placeholders the list holds only loaded items.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(30)
            .setPrefetchDistance(30)
            .setInitialLoadSizeHint(30 * 3)
            .setEnablePlaceholders(false)
            .build()

        val pagedList = LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()

        val formsCountLiveData = dataSourceFactory.liveData.map { it.formsCount }
        val responseStatus = dataSourceFactory.liveData.map { it.responseStatus }

        formsState = FormsState(
            pagedForms = pagedList,
            formsCountLiveData = formsCountLiveData,
            apiResponseStatusLiveData = responseStatus,
            invokeReloadAction = ::invokeReloadAction,
            invokeSearchSingleFormAction = ::invokeSearchSingleFormAction,
            getColorForStrip = ::getColorForStrip,
        )
    }

    val pagedForms = formsState.pagedForms

    override fun onCleared() {
        formsState.onReset()
    }



    private fun invokeReloadAction() {
        dataSourceFactory.reload(organizationLiveData.value)
    }

    private fun invokeSearchSingleFormAction(text: String) {
        // Any non-empty text, even whitespace, runs a search; an empty string reloads the whole
        // list instead.
        if (text.isEmpty().not()) {
            dataSourceFactory.searchSpecificForm(text)
        }
        else invokeReloadAction()
    }

    private fun getColorForStrip(id: String) = mapper.mapToColor(id)
}
