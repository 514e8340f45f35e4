package classes

/** The classes service as `ServiceComponent.createSyncManager` names it: the rooms server's [ClassesApi]. */
typealias ClassesStore = ClassesApi
