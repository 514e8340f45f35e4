package com.branelor.rooms.class_info.ui

import androidx.lifecycle.viewModelScope
import app.classinfo.ClassInfoRepository
import app.classinfo.ClassInfoUI
import app.classinfo.data.ClassInfoDataRepository
import app.common.base.NavigationViewModel
import app.context.ContextKey
import app.result.ChatResultState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * The class information screen: the page of the class selected in the rooms menu, loaded again each
 * time another class is selected. [contextKey] and [coroutineScope] (the app's scope) are what the
 * container hands it; the loads run in the view model's own scope, so they stop with the screen.
 */
class ClassInfoViewModel(
    private val classInfoRepository: ClassInfoRepository,
    private val classInfoDataRepository: ClassInfoDataRepository,
    val contextKey: ContextKey,
    val coroutineScope: CoroutineScope,
) : NavigationViewModel() {

    /** The page: loading, loaded, or failed with the server's message. */
    val classInfo = MutableStateFlow<ChatResultState<ClassInfoUI>>(ChatResultState.Loading())

    private var classId = ""

    init {
        viewModelScope.launch {
            classInfoRepository.selectedClassId.filter { it.isNotEmpty() }.collect {
                classId = it
                load()
            }
        }
    }

    /** Loads the page of the selected class again. */
    override fun retry() {
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        classInfo.value = ChatResultState.Loading()
        classInfo.value = classInfoDataRepository.getClassInfo(classId)
    }
}
