package app.documents

import api.DocumentsApi
import api.FilesApi

/**
 * The documents service's two APIs, as the documents repositories call them: folders and search
 * through [documentsApi], a file's details and removal through [filesApi].
 */
class DocumentsSource(val filesApi: FilesApi, val documentsApi: DocumentsApi)
