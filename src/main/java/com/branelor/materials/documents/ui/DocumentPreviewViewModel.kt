package com.branelor.materials.documents.ui

import androidx.lifecycle.asLiveData
import app.common.base.NavigationViewModel
import classes.ClassesViewModel
import com.branelor.arviola.R
import com.branelor.core_ui.ViewState
import app.result.ChatResultState.ChatLoaded as Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class DocumentPreviewViewModel @Inject constructor(classesRepository: ClassesViewModel) : NavigationViewModel() {
    /**
     * This starts as a loading state with the loading_progress message, and nothing in this class
     * changes it afterwards.
     */
    val mutableViewState = MutableStateFlow(
        Resource(ViewState(isLoading = true, message = R.string.loading_progress))
    )

    val viewState = mutableViewState.asLiveData()

    val classes = classesRepository.state

    /** [classes] under the name the preview's options listener reads it by, as the documents list has it. */
    val classSelection get() = classes
}
