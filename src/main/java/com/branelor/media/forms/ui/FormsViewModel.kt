package com.branelor.media.forms.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.e2_2
import app.common.base.NavigationViewModel as BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.formslist.FormsListRepository as FormsRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import organization.OrganizationRepository
import javax.inject.Inject

@HiltViewModel
class FormsViewModel @Inject constructor(
    private val repository: FormsRepository,
    organizationRepository: OrganizationRepository
) : BaseViewModel() {

    /**
     * Only non-null selected organizations are emitted, and each one is mapped to its name.
     */
    val organizationName = organizationRepository.selectedOrganization
        .filterNotNull()
        .map { it.name }
        .asLiveData()

    private val _loading = MutableLiveData<Boolean>()
    val loading = _loading
    private val _forms = MutableLiveData<List<Any>>()
    val forms = _forms
    private val _error = MutableLiveData<Boolean>()
    val error = _error
    /**
     * This is exposed as MutableLiveData so callers can set the query directly.
     */
    val filter = MutableLiveData<String>()
    private val _filteredForms = MediatorLiveData<List<Any>>()
    val filteredForms = _filteredForms

    init {
        // Re-query the forms whenever the filter changes
        val filteredSource = e2_2.c(filter) { query -> repository.getForms(query).asLiveData() }
        // Each emission from the per-query source replaces filteredForms. MediatorLiveData only
        // observes its sources while it has an active observer.
        filteredForms.addSource(filteredSource) { filteredForms.value = it }
    }
}
