package documentactions

/** A document's options asked for, under the name the shared click switch (`ClickDispatcher` 11) builds it by. */
typealias DocumentOptionsAction = com.branelor.materials.documents.ui.models.ShowOptionsAction
