/*
 * Binds one recipient row: the name and avatar come from recipientUI, and a check mark reflects
 * whether the recipient is selected. A row click adds that recipient to the view model's
 * selection. The recipient's isSelected field is observed in slot 0, so its changes set bit 0x1
 * and refresh only the avatar and check-mark values. Bit 0x8 from invalidateAll refreshes
 * everything and attaches the click listener. onClick refuses a new recipient once the selection
 * reaches maxParticipants. Otherwise it copies the selection, adds the recipient if absent and
 * launches createThread with the participants' user ids.
 */
package app.chat.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.viewModelScope

import com.branelor.arviola.R
import com.branelor.chat.ui.models.RecipientUI
import com.google.android.gms.internal.measurement.l3_2

import app.chat.messages.ThreadNoneAction
import app.chat.messages.ThreadOpenMode
import app.common.base.ClickHandler
import app.transfer.util.ClickListener

import kotlinx.coroutines.launch

class RecipientItemBinding private constructor(root: View, os: Array<Any?>) :
    BaseRecipientItemBinding(
        null,
        root,
        os[1] as ImageView,
        os[2] as ImageView,
        os[5] as TextView,
        os[3] as TextView
    ), ClickHandler {
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val rootLayout: ConstraintLayout

    @JvmField
    val clickListener: ClickListener

    /**
     * mapBindings fills a 6-slot array and takes slots 4 and 5 from the ids in viewIdMap.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(root, 6, null, viewIdMap))

    init {
        avatar.setTag(null)
        selectedCheck.setTag(null)
        this.rootLayout = (os[0] as ConstraintLayout)
        rootLayout.setTag(null)
        participantName.setTag(null)
        root.setTag(R.id.dataBinding, this)
        this.clickListener = ClickListener(1, 6, this)
        invalidateAll()
    }

    /**
     * Only slot 0, the recipient's isSelected field, is observed; fieldId 0 from that slot sets
     * 0x1 and everything else is ignored.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
            return true
        }
        return false
    }

    /**
     * Example: with maxParticipants at 5 and five recipients selected, a tap only sends
     * noneAction. With two selected and a new recipient tapped, the copy gains a third entry and
     * createThread receives three user ids.
     */
    override fun onClick(sourceId: Int) {
        val recipientUI = this.recipientUI
        val viewModel = this.viewModel
        if (viewModel != null) {
            val recipientsUiState = viewModel.uiState
            if (recipientsUiState.value.size == viewModel.maxParticipants.value) {
                // No more recipients can be added to the thread
                viewModel.handleAction(ThreadNoneAction.noneAction)
            } else {
                // Copying gives uiState a new list instead of changing the one it already holds.
                val selectedRecipients = ArrayList<RecipientUI>()
                selectedRecipients.addAll(recipientsUiState.value)
                // An already selected recipient is not added again, but the list is still written
                // back and createThread is still launched.
                if (!selectedRecipients.contains(recipientUI)) {
                    val selected = recipientUI.isSelected
                    // B is set, and the callbacks are reached, only when B was false beforehand.
                    if (!selected.B) {
                        selected.B = true
                        val callbacks = synchronized(selected) { selected.A }
                        callbacks?.c(0, selected)
                    }
                    selectedRecipients.add(recipientUI)
                    viewModel.selectedThread.k(ThreadOpenMode.CreatingThread)
                }
                recipientsUiState.l(selectedRecipients)
                // The ids are read from uiState.value after the l call, not from the local copy.
                val participantsIds = recipientsUiState.value.map { it.userId }
                viewModel.viewModelScope.launch {
                    viewModel.createThread(participantsIds)
                }
            }
        }
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val recipientUI = this.recipientUI
        // 0xb includes the selection bit 0x1 and 0xa leaves it out, so a selection change alone
        // skips reading the name and avatar.
        val selectionFlags = 0xbL and dirtyFlags
        var firstName: String? = null
        var placeHolderFontColor = 0
        var placeHolderBackgroundColor = 0
        var avatarUrl: String? = null
        var fullName: String? = null
        var isSelected = false
        var isNotSelected = false
        if (selectionFlags != 0L) {
            if (dirtyFlags and 0xaL != 0L && recipientUI != null) {
                placeHolderFontColor = recipientUI.placeHolderFontColor
                avatarUrl = recipientUI.avatarUrl
                fullName = recipientUI.fullName
                placeHolderBackgroundColor = recipientUI.placeHolderBackgroundColor
                firstName = recipientUI.firstName
            }
            val selectedField = recipientUI?.isSelected
            // Slot 0 is registered again on each pass so the observed field follows the current
            // recipientUI.
            updateRegistration(0, selectedField, ViewDataBinding.CREATE_PROPERTY_LISTENER)
            isSelected = selectedField?.B ?: false
            isNotSelected = !isSelected
        }
        if (dirtyFlags and 0xaL != 0L) {
            if (ViewDataBinding.SDK_INT >= 4) {
                avatar.setContentDescription(firstName)
                participantName.setContentDescription(fullName)
            }
            l3_2.t(avatar, avatarUrl, fullName, null, placeHolderBackgroundColor, placeHolderFontColor)
            com.bumptech.glide.c_2.T0(participantName, fullName)
        }
        if (selectionFlags != 0L) {
            // The avatar is replaced by the check mark while the recipient is selected
            l3_2.r(avatar, isNotSelected)
            l3_2.r(selectedCheck, isSelected)
        }
        // Within this class only invalidateAll sets 0x8, so the click listener is set once per
        // full invalidation.
        if (dirtyFlags and 0x8L != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    companion object {
        @JvmField
        val viewIdMap: SparseIntArray = SparseIntArray()

        init {
            viewIdMap.put(R.id.barrier, 4)
            viewIdMap.put(R.id.tv_participant_role, 5)
        }
    }
}
