/*
 * Holds the selection sheet's state: the chosen items, radio mode, an enabled flag and the
 * one-shot empty-save warning. toggleItem edits the chosen list in place and reposts it.
 * updateSelectedItems records an outside selection and, while the enabled flow is true, turns
 * selectionMode on, which makes toggleItem ignore every later tap. Flow writes go through small
 * coroutine classes launched in viewModelScope.
 */
package app.selection.dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.Event as Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.SelectionItem
import utils.ChatUtils

class SelectionViewModel : ViewModel() {
    val rawItems = MutableLiveData<MutableList<SelectionItem>>(mutableListOf())
    val items: LiveData<MutableList<SelectionItem>> = rawItems
    val radioModeLive = MutableLiveData<Boolean>()
    val radioMode: LiveData<Boolean> = radioModeLive

    val selectionEnabledFlow = MutableStateFlow(false)
    val selectionEnabled: StateFlow<Boolean> = selectionEnabledFlow

    val saveWarningFlow = MutableStateFlow(Resource(Pair(0, 0)))
    val saveWarning: StateFlow<Resource<Pair<Int, Int>>> = saveWarningFlow

    var selectionMode = false
    val multiSelectFlag = MutableLiveData<Boolean>(false)
    val clearSignal = MutableLiveData<Any>()
    val clearSignalLive: LiveData<Any> = clearSignal

    val selectedItemsLive = MutableLiveData<List<SelectionItem>>()
    val selectedItemsState: LiveData<List<SelectionItem>> = selectedItemsLive

    /**
     * With mutable true, adding an item clears the list first, so at most one item stays chosen.
     * Removal is refused only when enabled is true and the list holds a single item. For example,
     * with the list [A] and enabled true, tapping A keeps [A]; with enabled false, the list
     * becomes empty.
     */
    fun toggleItem(
        mutable: Boolean,
        enabled: Boolean,
        item: SelectionItem
    ) {
        if (selectionMode.not()) {
            items.value?.apply {
                if (contains(item).not()) {
                    if (mutable) {
                        clear()
                    }
                    add(item)
                } else if (contains(item) && (enabled.not() || enabled && !ChatUtils.hasSingleItem(this))) {
                    remove(item)
                }
                // The same list object is posted back, so observers get an identical reference,
                // and postValue lets this run off the main thread.
                rawItems.postValue(this)
            }
        }
    }

    fun updateSelectedItems(selectedItems: List<SelectionItem>) {
        selectedItemsLive.value = selectedItems
        selectionMode = ChatUtils.orFalse(selectionEnabledFlow.value.takeIf { it })
    }

    /** Locks or unlocks choosing: while [selectionEnabledFlow] is on, [updateSelectedItems] turns selection mode on. */
    fun setSelectionEnabled(enabled: Boolean) {
        viewModelScope.launch { SelectionEnabledCoroutine(this@SelectionViewModel, enabled).invoke() }
    }

    /**
     * The sheet's save: with nothing chosen it saves nothing and shows the empty-save warning
     * instead (whose accept button saves anyway); otherwise it runs [save].
     */
    fun requestSave(save: () -> Unit) {
        if (items.value.isNullOrEmpty()) {
            viewModelScope.launch { EmptySaveWarningCoroutine(this@SelectionViewModel).invoke() }
        } else {
            save()
        }
    }
}
