package app.documents.flows

import documents.FolderEntity

/** What a folder or search request gave: the folder and its entries, or the error. */
sealed class DocumentListState {

    class Success(val data: FolderEntity) : DocumentListState() {
        /** The folder, under the name the search results are read by. */
        val item: FolderEntity get() = data
    }

    class Error(val message: String?, val code: Int?) : DocumentListState()
}
