package com.branelor.materials.documents.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.common.base.NavigationViewModel
import utils.ChatUtils
import classes.ClassesViewModel
import com.branelor.arviola.R
import com.branelor.core_ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentFolder
import directory.DirectoryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.result.ChatResultState.ChatLoaded as Resource
import app.rooms.AppUtils
import schools.SchoolsRepository

/**
 * Tracks the folder path, the current folder, an optional selected folder and a single view state
 * for the documents list. The root directory is fetched as soon as the model is created.
 */
class DocumentsListViewModel(
    classesRepository: ClassesViewModel,
    private val getDirectory: DirectoryUseCase,
    private val searchDirectory: DirectoryUseCase,
    organizationRepository: SchoolsRepository,
    private val mapper: AppUtils
) : NavigationViewModel() {

    private var hasLoadedOnce = false

    val organizationName =
        organizationRepository.organization.filterNotNull().map { it.name }.asLiveData()
    val organizationLogo =
        organizationRepository.organizationDetails.filterNotNull().map { it.logo }.asLiveData()

    val folderPath = MutableStateFlow<List<DocumentFolder>>(emptyList())
    val breadcrumbs = folderPath
    val isBusy = MutableStateFlow(false)
    val isBusyState = isBusy
    val currentFolder = MutableStateFlow(DocumentFolder())
    val currentFolderState = currentFolder.asLiveData().distinctUntilChanged()
    /**
     * A value of -1 means no folder is selected; selectedFolderIdState is true only for any other
     * id.
     */
    val selectedFolderId = MutableStateFlow(-1L)
    val selectedFolderIdState =
        selectedFolderId.map { it != -1L }.asLiveData().distinctUntilChanged()

    private val classState = classesRepository.state

    val searchQuery = MutableLiveData("")
    val searchQueryLive = searchQuery
    val filterQuery = MutableLiveData("")
    val filterQueryLive = filterQuery

    val viewState =
        MutableStateFlow(Resource(ViewState(message = R.string.loading_progress)))
    val viewStateLive = viewState.asLiveData()

    init {
        fetchDirectory()
    }

    /**
     * Returns the list unchanged when a folder with the same id is already on the path.
     * Re-fetching the parent after navigateUp therefore leaves no duplicate breadcrumb: [1, 2]
     * plus folder 2 stays [1, 2].
     */
    private fun withFolderAppended(
        currentFolders: List<DocumentFolder>,
        newFolder: DocumentFolder
    ): List<DocumentFolder> =
        if (currentFolders.any { it.folderId == newFolder.folderId }) currentFolders
        else currentFolders + newFolder


    private fun fetchDirectory(
        shouldShowLoading: Boolean = true,
        isPastStudent: Boolean = false
    ) {
        viewModelScope.launch {
            if (shouldShowLoading) {
                updateViewStateWithDefaults()
            }
            // The fetch uses currentFolder's id, so callers must emit the target folder before
            // calling this.
            val folder = getDirectory(currentFolder.value.folderId, isPastStudent)
            currentFolder.emit(folder)
            // The path is updated only after currentFolder holds the fetched folder.
            folderPath.emit(withFolderAppended(folderPath.value, folder))
            hasLoadedOnce = true
            // Loading ends with the list shown, while the message remains the loading string.
            updateViewState(
                isLoading = false, shouldDisplayList = true, message = R.string.loading_progress
            )
        }
    }

    fun navigateUp() {
        if (!ChatUtils.isNullOrEmpty(folderPath.value)) {
            val path = folderPath.value
            // The parent is the second-to-last entry. For [1, 2, 3] it is folder 2 and the path
            // becomes [1, 2]. With a single entry it is null, and nothing happens.
            val folderId = path.getOrNull(path.lastIndex - 1)
            if (folderId != null) {
                viewModelScope.launch {
                    folderPath.emit(path.dropLast(1))
                    currentFolder.emit(folderId)
                    fetchDirectory()
                }
            }
        } else {
            // goBack runs only when the path is empty, not when it holds just the root.
            goBack()
        }
    }

    fun selectFolder(folderId: Long) {
        // Valid ids become the selection, -1 moves up, and any other id is ignored.
        if (ChatUtils.isValidId(folderId)) {
            viewModelScope.launch {
                updateSelectedFolderId(folderId)
            }
        } else if (folderId == -1L) {
            // An id of -1 stands for the parent folder
            navigateUp()
        }
    }

    suspend fun updateSelectedFolderId(folderId: Long) {
        // Emits only on change, so collectors never see the same id twice in a row.
        if (selectedFolderId.value != folderId) {
            selectedFolderId.emit(folderId)
        }
    }

    suspend fun updateViewState(isLoading: Boolean, shouldDisplayList: Boolean, message: Int) {
        val viewState = Resource(ViewState(isLoading, message, shouldDisplayList))
        this.viewState.emit(viewState)
    }

    /**
     * The list stays hidden while this state is shown.
     */
    private suspend fun updateViewStateWithDefaults(
        isLoading: Boolean = true,
        message: Int = R.string.loading_progress
    ) {
        updateViewState(
            isLoading = isLoading, shouldDisplayList = false, message = message
        )
    }
}
