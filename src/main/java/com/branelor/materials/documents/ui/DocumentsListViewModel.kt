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
import app.documents.DocumentListRepository as DirectoryUseCase
import app.documentmapper.DocumentMapper
import app.documents.flows.ActionDocumentsToPreview
import app.documents.flows.DeleteDocumentEvent
import app.documents.flows.DocumentsListLoader
import app.documents.flows.DocumentsListRefresher
import app.documents.flows.OpenDocumentEvent
import app.documents.flows.ActionDocumentsToDownload
import app.documents.flows.searchDocuments
import app.result.ChatResultState
import com.branelor.materials.documents.ui.models.Document
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import adapters.DocumentsAdapter
import com.branelor.materials.documents.ui.models.DocumentOptions
import app.result.ChatResultState.ChatLoaded as Resource
import app.mappers.DtoMapper
import organization.OrganizationRepository as SchoolsRepository

/**
 * Tracks the folder path, the current folder, an optional selected folder and a single view state
 * for the documents list. The root directory is fetched as soon as the model is created.
 */
class DocumentsListViewModel(
    classesRepository: ClassesViewModel,
    val getDirectory: DirectoryUseCase,
    val documentsRepository: DirectoryUseCase,
    organizationRepository: SchoolsRepository,
    private val mapper: DtoMapper
) : NavigationViewModel() {

    var hasLoadedOnce = false

    val organizationName =
        organizationRepository.organizationFlow.filterNotNull().map { it.name }.asLiveData()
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

    val classSelection = classesRepository.state

    /** The selected class, which the options sheet reads to offer the download. */
    val userState get() = classSelection

    val searchQuery = MutableLiveData("")
    val searchQueryLive = searchQuery
    val filterQuery = MutableLiveData("")
    val filterQueryLive = filterQuery

    /** The toolbar's title and subtitle. */
    val title = MutableLiveData("")
    val subTitle = MutableLiveData("")

    /** The document whose options the menu shows, null until one is chosen. */
    val selectedDocument = MutableStateFlow<Document?>(null)

    /** The entries of the current folder: its folders first, then its files. */
    val documents = currentFolder.map { it.subfolders + it.documents }

    /** Maps the repositories' folders to the list's folders. */
    val documentsMapper = DocumentMapper()

    val viewState =
        MutableStateFlow(Resource(ViewState(message = R.string.loading_progress)))
    val viewStateLive = viewState.asLiveData()

    init {
        fetchDirectory()
        // A folder chosen in the list (a valid id) is loaded and appended to the path; choosing
        // another one before it has loaded drops that load.
        viewModelScope.launch {
            selectedFolderId.filter { ChatUtils.isValidId(it) }
                .collectLatest { DocumentsListRefresher(this@DocumentsListViewModel, it).invokeSuspend() }
        }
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

    /** [withFolderAppended], under the names the folder loaders call it by. */
    fun addFolderToPath(currentFolders: List<DocumentFolder>, newFolder: DocumentFolder) =
        withFolderAppended(currentFolders, newFolder)

    @JvmName("withFolderAppendedTo")
    fun List<DocumentFolder>.withFolderAppended(newFolder: DocumentFolder) =
        withFolderAppended(this, newFolder)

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

    /**
     * Goes up to the folder at [position] in the path (a breadcrumb's), by default the parent.
     */
    fun navigateUp(position: Int = folderPath.value.lastIndex - 1) {
        if (!ChatUtils.isNullOrEmpty(folderPath.value)) {
            val path = folderPath.value
            // The parent is the second-to-last entry. For [1, 2, 3] it is folder 2 and the path
            // becomes [1, 2]. With a single entry it is null, and nothing happens.
            val folderId = path.getOrNull(position)
            if (folderId != null) {
                viewModelScope.launch {
                    folderPath.emit(path.take(position + 1))
                    currentFolder.emit(folderId)
                    // No folder is selected any more, so the folder just left can be chosen again.
                    updateSelectedFolderId(-1L)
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

    /** Opens the folder [folderId] as if it had been chosen in the list. */
    suspend fun openFolder(folderId: Long) = updateSelectedFolderId(folderId)

    /** Loads the top folder again, starting the path afresh, without the loading state. */
    fun refresh() {
        viewModelScope.launch { DocumentsListLoader(this@DocumentsListViewModel, true, false).invokeSuspend() }
    }

    /**
     * Searches the current folder for [query]. An empty query after a search reloads the current
     * folder; the first query of all only marks that a search has run.
     */
    fun search(query: String) {
        if (query.isEmpty() && hasLoadedOnce) {
            hasLoadedOnce = false
            fetchDirectory()
        } else {
            hasLoadedOnce = true
            if (query.isNotEmpty()) {
                viewModelScope.launch { documentsSearch(query) }
            }
        }
    }

    /** Shows the entries of the current folder that match [query]. */
    suspend fun documentsSearch(query: String) = searchDocuments(query)

    /**
     * Handles what the list's options ask for: removing a document (then reading the current
     * folder again, or showing why it failed), and opening a folder in the list or a file in the
     * preview.
     */
    fun sendEvent(event: Any) {
        when (event) {
            is DeleteDocumentEvent -> viewModelScope.launch {
                updateViewState(isLoading = true)
                val result = documentsRepository.deleteDocument(event.documentId).first()
                if (result is ChatResultState.ChatLoaded) {
                    // The folder is read again before the success shows, so the list has lost the entry.
                    currentFolder.emit(getDirectory(currentFolder.value.folderId, false))
                    updateViewState(isBusy = false, label = R.string.successful_delete_document)
                } else {
                    setViewState(false, true, R.string.error_delete_document)
                }
            }
            is OpenDocumentEvent -> if (event.document.isFolder) {
                viewModelScope.launch { openFolder(event.document.id) }
            } else {
                navigate(ActionDocumentsToPreview(event.document))
            }
        }
    }

    suspend fun updateSelectedFolderId(folderId: Long) {
        // Emits only on change, so collectors never see the same id twice in a row.
        if (selectedFolderId.value != folderId) {
            selectedFolderId.emit(folderId)
        }
    }

    /** Left out, the list shows once loading ends, with no message (the loading string). */
    suspend fun updateViewState(
        isLoading: Boolean = true,
        shouldDisplayList: Boolean = !isLoading,
        message: Int = R.string.loading_progress
    ) {
        val viewState = Resource(ViewState(isLoading, message, shouldDisplayList))
        this.viewState.emit(viewState)
    }

    /** The state of a download or removal: [label] as a message or, with [isError], an error. */
    suspend fun updateViewState(label: Int, isBusy: Boolean = false, isError: Boolean = false) =
        viewState.emit(Resource(ViewState(isBusy, label, !isBusy, isError)))

    /** An error (or, without [isError], a plain message) [message] in place of the list. */
    suspend fun setViewState(isLoading: Boolean, isError: Boolean, message: Int) =
        viewState.emit(Resource(ViewState(isLoading, message, false, isError)))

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

    // Members the documents screen and its options sheet call.

    /** The top folder of the path (the home folder), empty until it has loaded. */
    val rootFolder = folderPath.map { Resource(it.firstOrNull() ?: DocumentFolder()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Resource(DocumentFolder()))

    /** The file the user asked to download or save, shown in the download panel until dismissed. */
    val downloadState = MutableStateFlow<DocumentOptions?>(null)

    /** The file of the panel whose download has started, so a view made again doesn't fetch it twice. */
    var downloadStarted: DocumentOptions? = null

    /** Closes the download panel. */
    fun dismissDownloadPanel() {
        downloadState.value = null
        downloadStarted = null
    }

    /**
     * Carries out what the options sheet asked for [options]: removing or opening the document, or
     * putting it in the download panel. Copying the link is the sheet's own work.
     */
    fun onDocumentAction(state: DocumentsAdapter.AdapterClickState, options: DocumentOptions?) {
        if (options == null) return
        when (state) {
            DocumentsAdapter.AdapterClickState.REMOVE -> sendEvent(DeleteDocumentEvent(options.id.toString()))
            DocumentsAdapter.AdapterClickState.OPEN -> sendEvent(OpenDocumentEvent(options))
            DocumentsAdapter.AdapterClickState.DOWNLOAD -> downloadState.value = options
            DocumentsAdapter.AdapterClickState.SAVE -> navigate(ActionDocumentsToDownload(options))
            DocumentsAdapter.AdapterClickState.COPY -> Unit
        }
    }
}
