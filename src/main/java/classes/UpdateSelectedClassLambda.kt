package classes

import models.FeatureType

suspend fun ClassesViewModel.updateSelectedClass(tab: FeatureType) {
    // Tabs are rebuilt only when the requested type is missing; if it is still absent afterwards,
    // nothing changes.
    if(!tabs.any { it.type == tab })
    {
        tabs = buildTabs()
    }
    val item = tabs.find { it.type == tab }

    item?.apply {
        selectedTab = this.type
        _tabsFlow.value = this
    }
}

/** Opens [tab] of the selected class in [repository] (the rooms menu's close button keeps the open one). */
class UpdateSelectedClassLambda(private val repository: ClassesViewModel, private val tab: FeatureType) {
    suspend fun run() = repository.updateSelectedClass(tab)
}
