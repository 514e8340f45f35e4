package sync

/**
 * The first two of the three services `ServiceComponent.createSyncManager` hands the shared
 * holder: the only three-service holder is the class documents one (`TaggedHolder`'s files,
 * documents and classes APIs), so these are its files and documents APIs.
 */
typealias SyncStateStore = api.FilesApi
typealias SyncTaskQueue = api.DocumentsApi
