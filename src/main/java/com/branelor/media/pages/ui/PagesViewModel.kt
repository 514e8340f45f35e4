/*
 * Loads one page through PagesRepository and exposes it, together with loading, error and
 * organization data, as LiveData for PagesFragment. The first load starts when the view model is
 * created, and loadPage can be called again, for example on pull-to-refresh. Each load switches
 * loading on, then stores either the page or an error message, and switches loading off in both
 * cases.
 */
package com.branelor.media.pages.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import organization.OrganizationRepository as NotificationSender
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import ms.y
import app.pages.PagesRepository
import app.result.ChatResultState
import androidx.lifecycle.viewModelScope
import com.branelor.media.pages.provider.repository.remote.models.Page
import kotlinx.coroutines.launch

@HiltViewModel
class PagesViewModel @Inject constructor(
    val pagesRepository: PagesRepository,
    organizationRepository: NotificationSender
) : NavigationViewModel() {

    private val mutableLoading = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading
    private val mutableRefreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> get() = mutableRefreshing
    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> get() = mutableError

    // organization
    val organizationNameData = organizationRepository.organizationName.y().map { it }.asLiveData()
    /**
     * PagesFragment observes this only to rebind its layout when the logo changes.
     */
    val organizationLogoData = organizationRepository.organizationLogo.y().map { data ->
        data
    }.asLiveData()

    /** The section's page (its name and HTML), once loaded. */
    private val mutablePage = MutableLiveData<Page>()
    val page: LiveData<Page> get() = mutablePage

    init {
        // Starts the first fetch as soon as the view model exists, before any view observes it.
        loadPage()
    }

    /**
     * Loads the page: loading is on meanwhile; a failure shows the server's (or the network's)
     * message and keeps the page shown before.
     */
    fun loadPage() {
        mutableLoading.value = true
        viewModelScope.launch {
            val result = pagesRepository.getPage()
            // Every result other than ChatLoaded counts as a failure; a null message becomes an
            // empty string.
            if (result is ChatResultState.ChatLoaded) mutablePage.value = result.data!! else mutableError.value = result.message.orEmpty()
            // Runs after both branches, so the fragment's refresh spinner stops on success and on
            // failure alike.
            mutableLoading.value = false
            mutableRefreshing.value = false
        }
    }
}
