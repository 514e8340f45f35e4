package com.branelor.materials.documents.ui

import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import app.common.base.NavigationViewModel
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentDetail
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope as CoroutineUtils
import app.documents.DocumentDetailsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import app.mappers.DtoMapper
import androidx.lifecycle.viewModelScope
import app.documents.flows.DocumentDetailsLoader2
import kotlinx.coroutines.launch

@HiltViewModel
class DocumentDetailsViewModel @Inject constructor(
    val getFileInfo: DocumentDetailsRepository,
    private val mapper: DtoMapper,
    private val dispatcher: CoroutineUtils,
) : NavigationViewModel() {

    val mutableViewState = MutableStateFlow(
        ViewState()
    )

    init {
        mutableViewState.asLiveData().distinctUntilChanged()
    }

    /**
     * This holds an empty DocumentDetail until the fragment copies in the navigation argument
     * or [loadDocument] reads it from the server.
     */
    val mutableDocument = MutableStateFlow(DocumentDetail())
    /**
     * This is a LiveData view of mutableDocument for data binding, and it emits only while
     * observed.
     */
    val document = mutableDocument.asLiveData()

    /** Loads the details of [fileId] from the server into [document]. */
    fun loadDocument(fileId: String) {
        viewModelScope.launch { DocumentDetailsLoader2(this@DocumentDetailsViewModel, fileId).invokeSuspend() }
    }

}
