package com.branelor.app.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel
import app.home.HomeCard
import app.home.HomeRepository
import app.result.ChatResultState
import je.ApiService
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import organization.OrganizationRepository
import wb.SettingsStore

/**
 * The school-app's home page: the school's name and its cards (latest news, coming events), loaded
 * when the screen opens and again on refresh. A news card opens its article ([navigate]).
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    organizationRepository: OrganizationRepository,
    @Suppress("unused") private val settingsStore: SettingsStore,
    @Suppress("unused") private val apiService: ApiService,
) : NavigationViewModel() {
    val organizationName = organizationRepository.organizationFlow.filterNotNull().map { it.label }.asLiveData()

    private val mutableCards = MutableLiveData<List<HomeCard>>()
    val cards: LiveData<List<HomeCard>> = mutableCards

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /** The message of the last failed load; cleared by a load that works. */
    private val mutableError = MutableLiveData<String?>()
    val error: LiveData<String?> = mutableError

    init {
        refresh()
    }

    fun refresh() {
        mutableLoading.value = true
        viewModelScope.launch {
            when (val result = homeRepository.getHome()) {
                is ChatResultState.ChatLoaded -> {
                    mutableCards.value = result.data.orEmpty()
                    mutableError.value = null
                }
                else -> mutableError.value = result.message.orEmpty()
            }
            mutableLoading.value = false
        }
    }

    override fun retry() = refresh()
}
