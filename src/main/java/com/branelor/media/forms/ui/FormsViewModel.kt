package com.branelor.media.forms.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.b1_2
import androidx.lifecycle.e2_2
import app.result.ChatResultState
import events.Event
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

    private val _loading = b1_2<Boolean>()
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

    /** The repository, as the form's submit reaches it. */
    val formsRepository: FormsRepository get() = repository

    /** Whether a form is being sent ([loading], which the screen's overlay shows): the submit sets it and [onFormSubmitted] clears it. */
    val isLoading get() = _loading

    /** Each submit, as it starts. */
    val submitEvent = b1_2<Event<Any>>()

    /** Each sent form's outcome, once: true when the server took it. */
    val submitted = b1_2<Event<Boolean>>()

    /** Takes each state of a submit: when it ends, loading stops and the outcome is told. */
    fun onFormSubmitted(state: Any?) {
        if (state !is ChatResultState<*> || state is ChatResultState.Loading<*>) return
        isLoading.k(false)
        _error.value = state is ChatResultState.ChatError<*>
        submitted.k(Event(state is ChatResultState.ChatLoaded<*>))
    }

    init {
        // Re-query the forms whenever the filter changes
        val filteredSource = e2_2.c(filter) { query -> repository.getForms(query).asLiveData() }
        // Each emission from the per-query source replaces filteredForms. MediatorLiveData only
        // observes its sources while it has an active observer.
        filteredForms.addSource(filteredSource) { filteredForms.value = it }
    }
}
