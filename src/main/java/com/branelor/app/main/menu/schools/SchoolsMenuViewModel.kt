/*
 * Holds the state for the schools menu and for the subscribe dialog, both of which request this
 * view model class. Schools and subscriptions come from the organization repository as flows
 * turned into LiveData, while the labels are StateFlows built once at construction from string
 * resources. init wires the selection into combinedMediator, starts collecting repository updates
 * and launches SchoolsLoader, all in viewModelScope, so this work stops when the view model is
 * cleared. updateSubscriptions and switchSchool are the calls that change server-side state;
 * switchSchool sets the organization id before refetching so that the fetch returns the newly
 * chosen school.
 */
package com.branelor.app.main.menu.schools

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.e2_2

import app.common.base.NavigationViewModel

import com.branelor.arviola.R

import coroutines.CoroutineUtils as CoroutineBuilders

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import operators.MappedFlow

import c8.NotificationPrefs

import organization.OrganizationRepository as SchoolsRepository

import resources.ResourceProvider

import schoolsmenu.SchoolsLoader
import schoolsmenu.SelectionMapper
import schoolsmenu.SubscribeCollector

import stateflow.StateFlowFactory

import coroutines.CoroutineUtils

import flows.FlowHelper as FlowUtils

@HiltViewModel
class SchoolsMenuViewModel @Inject constructor(
    val repository: SchoolsRepository,
    val sharedPreferencesManager: NotificationPrefs,
    resourceProvider: ResourceProvider
) : NavigationViewModel() {

    val schoolsLiveData = com.bumptech.glide.e_2.h(repository.schoolsFlow, null, 3)
    val mySchoolsLiveData = com.bumptech.glide.e_2.h(MappedFlow(repository.schoolsFlow, 11), null, 3)

    /**
     * Typed Any? because it only relays what SelectionMapper(this, 1) receives from the mapped
     * selection; MediatorLiveData subscribes to that source only while the mediator itself has an
     * active observer.
     */
    val combinedMediator = MediatorLiveData<Any?>()
    private val mutableSelection = androidx.lifecycle.b1_2<Boolean>()
    /**
     * selection and mutableSelection are the same object, so observers of selection see every
     * value set inside the view model.
     */
    val selection: androidx.lifecycle.b1_2<Boolean> = mutableSelection

    /** The subscribe dialog's choice: the schools, each followed or not as checked there until accepted. */
    val schoolsList = androidx.lifecycle.b1_2<List<rooms.RoomGroup>>()

    val subscribedSchoolsLiveData = com.bumptech.glide.e_2.h(MappedFlow(repository.subscriptionsFlow, 12), null, 3)

    private val titleState = StateFlowFactory.create(resourceProvider.context.getString(R.string.my_schools_title))
    val title = titleState

    private val subtitleState = StateFlowFactory.create(resourceProvider.subtitle())
    val subtitle = subtitleState

    /**
     * Each label is formatted once here, so a later change to a string resource or to
     * resourceProvider.subtitle() does not reach an existing view model.
     */
    private val mySchoolsButtonTextState = StateFlowFactory.create(
        formatText(
            resourceProvider.context.getString(R.string.see_my_schools),
            resourceProvider.context.getString(R.string.my_schools_title)
        )
    )
    val mySchoolsButtonText = mySchoolsButtonTextState

    private val seeAllTextState = StateFlowFactory.create(
        formatText(
            resourceProvider.context.getString(R.string.see_all_schools),
            resourceProvider.subtitle()
        )
    )
    val seeAllText = seeAllTextState

    private val selectTextState = StateFlowFactory.create(
        formatText(
            resourceProvider.context.getString(R.string.select_your_schools),
            resourceProvider.subtitle()
        )
    )
    val selectText = selectTextState

    private val customizeTextState = StateFlowFactory.create(
        formatText(
            resourceProvider.context.getString(R.string.customize_the_menu_by_choosing_the_schools),
            resourceProvider.subtitle()
        )
    )
    val customizeText = customizeTextState

    init {
        selection.i(true)
        // The mapped source is built from selection before it is added to the mediator, so the
        // mediator sees selection changes only through SelectionMapper(this, 0).
        val mapped = e2_2.c(selection, SelectionMapper(this, 0))
        val mapper = SelectionMapper(this, 1)
        combinedMediator.addSource(mapped, mapper)
        // Every item of repository.updatesFlow() is passed to SubscribeCollector, and this
        // collection runs until viewModelScope is cancelled.
        FlowUtils.launchIn(
            FlowUtils.onEach(SubscribeCollector(this, null), repository.updatesFlow()),
            CoroutineUtils.viewModelScope(this)
        )
        // SchoolsLoader runs as its own coroutine, so it proceeds alongside the updates collection
        // rather than after it.
        CoroutineBuilders.launch(CoroutineUtils.viewModelScope(this), null, 0, SchoolsLoader(this, resourceProvider, null), 3)
    }

    /**
     * Follows exactly the schools [schoolIds] (the ones checked in the subscribe dialog). At least
     * one must stay followed; the result says whether the server took the change.
     */
    suspend fun updateSubscriptions(schoolIds: Collection<Long>) = repository.updateSubscriptions(schoolIds)

    /**
     * Switches the app to [school]: it becomes the organization shown, which is loaded again from
     * the server, so the shell's label and sections are that school's.
     */
    fun switchSchool(school: rooms.RoomGroup) = CoroutineBuilders.launch(CoroutineUtils.viewModelScope(this), null, 0, {
        // The id must be set first, because fetchOrganizationDetails loads whichever organization
        // the repository currently holds.
        repository.setOrganizationId(school.id)
        // The empty collect drains the flow for its side effects only; the emitted values are
        // discarded.
        repository.fetchOrganizationDetails().collect { }
    }, 3)

    companion object {
        // For example, a format of "See %s" with a value of "My Schools" gives "See My Schools"; a
        // format without a placeholder ignores the value.
        private fun formatText(format: String, value: String): String {
            return String.format(format, value)
        }
    }
}
