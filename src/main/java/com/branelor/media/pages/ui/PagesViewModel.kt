package com.branelor.media.pages.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import appdata.NotificationSender
import app.common.base.NavigationViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import ms.y
import pagesdata.PagesRepository

@HiltViewModel
class PagesViewModel @Inject constructor(
    val pagesRepository: PagesRepository,
    organizationRepository: NotificationSender
) : NavigationViewModel() {

    private val mutableLoading = MediatorLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading
    private val mutableRefreshing = MutableLiveData(false)
    val refreshing: LiveData<Boolean> get() = mutableRefreshing
    /**
     * Has no initial value, so error observers get nothing until a message is set.
     */
    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> get() = mutableError

    // organization
    val organizationNameData = organizationRepository.organizationName.y().map { it }.asLiveData()
    val organizationLogoData = organizationRepository.organizationLogo.y().map { data ->
        data
    }.asLiveData()

}
