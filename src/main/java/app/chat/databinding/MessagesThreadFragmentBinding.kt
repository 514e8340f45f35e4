/*
 * Keeps the views of a message-thread screen in step with its view model. Changes reported to
 * onFieldChange, the two count setters and invalidateAll each set a bit in dirtyFlags.
 * executeBindings later takes those bits and clears them under a lock, then updates only the views
 * whose masks intersect them. The thread open mode decides the values passed for the sender box
 * and the recipients list, and the group-chat flag chooses which count is used. The toolbar's
 * navigation listener is attached only on a full invalidation.
 */
package app.chat.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.branelor.arviola.R
import com.branelor.chat.ui.header.ChatHeaderTextView
import com.branelor.chat.ui.models.ThreadUI
import com.branelor.chat.ui.sender_box.SenderCenterBox
import com.google.android.gms.internal.measurement.l3_2
import com.google.android.material.chip.ChipGroup

import app.chat.messages.ThreadOpenMode
import app.ui.callback.OnClickHandler as ClickHandler
import androidx.databinding.InverseBindingListener
import app.ui.listener.ClickListener

/**
 * Each cast takes one slot of the array built by the secondary constructor, so these indices must
 * agree with that array and with viewIdMap, or a cast fails or picks the wrong view.
 */
class MessagesThreadFragmentBinding private constructor(root: View, os: Array<Any?>) :
    BaseMessagesThreadFragmentBinding(
        null,
        root,
        os[12] as ChipGroup,
        os[6] as SenderCenterBox,
        os[8] as TextView,
        os[2] as ChatHeaderTextView,
        os[10] as ImageView,
        os[3] as ConstraintLayout,
        os[4] as AppCompatEditText,
        os[15] as RecyclerView,
        os[5] as RecyclerView,
        os[1] as Toolbar,
        os[9] as TextView
    ), ClickHandler {
    /** Writes the recipient search's text back into the view model's query. */
    @JvmField
    val callbackListener0: InverseBindingListener = InverseBindingListener {
        viewModel?.recipientQuery?.k(recipientSearch.text?.toString().orEmpty())
    }

    /**
     * Starts at -1, with every bit set, until init replaces it with 0x80 through invalidateAll.
     * Only bits up to 0x80 are stored here; higher bits exist only in the local copy inside
     * executeBindings.
     */
    @JvmField
    var dirtyFlags: Long = -1L

    @JvmField
    val navigationClickListener: ClickListener

    /**
     * The 16 passed here matches the highest index, 15, that the primary constructor reads.
     */
    constructor(root: View) : this(root, androidx.databinding.r_2.z(root, 16, null, viewIdMap))

    init {
        senderBox.setTag(null)
        headerTitle.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        recipientsContainer.setTag(null)
        recipientSearch.setTag(null)
        recipientsList.setTag(null)
        toolbar.setTag(null)
        // Tagging the root with R.id.dataBinding stores this binding on the view; invalidateAll
        // runs last so that the first pass binds every view.
        root.setTag(R.id.dataBinding, this)
        this.navigationClickListener = ClickListener(1, 6, this)
        invalidateAll()
    }

    /**
     * Maps each observed slot to its own bit, but only when fieldId is 0: slot 0 gives 0x1, 1
     * gives 0x2, 2 gives 0x4 and 3 gives 0x8. For example, slot 2 with fieldId 0 sets 0x4 and
     * returns true, while any other fieldId or slot marks nothing and returns false.
     * executeBindings registers recipientQuery in slot 1, threadOpenMode in slot 2 and
     * recipientsVisible in slot 3.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
                    return true
                }
                return false
            }

            1 -> return onLoadingChanged(fieldId)
            2 -> return onSelectionChanged(fieldId)
            3 -> return onRoleChanged(fieldId)
        }
        return false
    }

    /**
     * Bit 0x20 falls only in the outer 0xff mask and the 0xf1 mask, so a new count recomputes the
     * header count step and leaves the recipient and sender steps alone.
     */
    override fun setRecipientCount(recipientCount: Int?) {
        this.recipientCount = recipientCount
        synchronized(this) { dirtyFlags = dirtyFlags or 0x20L }
        notifyPropertyChanged(37)
        requestRebind()
    }

    /**
     * Works like setRecipientCount but uses bit 0x10, which also sits only inside 0xf1 among the
     * step masks.
     */
    override fun setMessageCount(messageCount: Int?) {
        this.messageCount = messageCount
        synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
        notifyPropertyChanged(38)
        requestRebind()
    }

    fun onRoleChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
            return true
        }
        return false
    }

    fun onLoadingChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
            return true
        }
        return false
    }

    fun onSelectionChanged(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
            return true
        }
        return false
    }

    /**
     * sourceId is ignored, and without a view model a click does nothing.
     */
    override fun onClick(sourceId: Int) {
        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.navigateBack.i(Any())
        }
    }

    /**
     * Copies dirtyFlags and zeroes it under the lock, so changes that arrive during this pass set
     * fresh bits for the next one. The local copy then gains pairs of choice bits above 0xff:
     * 0x4000/0x8000 for group chat, 0x100/0x200 for CreatingThread, 0x400/0x800 for NewThread and
     * 0x1000/0x2000 for searching. Each pair records which branch a derived value took.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val messageCountValue = this.messageCount
        val recipientCountValue = this.recipientCount
        val viewModel = this.viewModel
        var headerTitleName: String? = null
        var isGroupChat = false
        var threadUI: ThreadUI? = null
        var threadOpenMode: ThreadOpenMode? = null
        var nonSelectedThread = false
        var selectingRecipients = false
        var recipientsVisible: Boolean? = null
        // 0xff covers every stored bit, so when nothing is dirty no view-model data is read.
        if (dirtyFlags and 0xffL != 0L) {
            // 0xf1 groups the thread slot bit 0x1 with both count bits (0x10 and 0x20) because the
            // count that is used depends on isGroupChat.
            val threadFlags = dirtyFlags and 0xf1L
            if (threadFlags != 0L) {
                val threadTitle = viewModel?.thread
                l3_2.F(this, 0, threadTitle)
                threadUI = threadTitle?.value
                isGroupChat = threadUI?.isGroupChat ?: false
                if (threadFlags != 0L) {
                    dirtyFlags = dirtyFlags or if (isGroupChat) 32768L else 16384L
                }
            }
            if (dirtyFlags and 0xc2L != 0L) {
                val emptyRecipientSelection = viewModel?.recipientQuery
                updateLiveDataRegistration(1, emptyRecipientSelection)
                headerTitleName = emptyRecipientSelection?.d()
            }
            // Reads threadOpenMode. nonSelectedThread means CreatingThread and selectingRecipients
            // means NewThread, and each result is recorded in its choice bit.
            if (dirtyFlags and 0xc6L != 0L) {
                val isLoading = viewModel?.threadOpenMode
                updateLiveDataRegistration(2, isLoading)
                threadOpenMode = isLoading?.d()
                val creatingFlags = dirtyFlags and 0xc4L
                if (creatingFlags != 0L) {
                    nonSelectedThread = threadOpenMode == ThreadOpenMode.CreatingThread
                    if (creatingFlags != 0L) {
                        if (nonSelectedThread) {
                            dirtyFlags = dirtyFlags or 0x200L
                        } else {
                            dirtyFlags = dirtyFlags or 0x100L
                        }
                    }
                }
                selectingRecipients = threadOpenMode == ThreadOpenMode.NewThread
                if (dirtyFlags and 0xc6L != 0L) {
                    if (selectingRecipients) {
                        dirtyFlags = dirtyFlags or 0x800L
                    } else {
                        dirtyFlags = dirtyFlags or 0x400L
                    }
                }
            }
            if (dirtyFlags and 0xc8L != 0L) {
                val recipientsVisibleData = viewModel?.recipientsVisible
                updateLiveDataRegistration(3, recipientsVisibleData)
                recipientsVisible = recipientsVisibleData?.d()
            }
        }
        // True at this point only when the mode is not NewThread (bit 0x400) and is
        // SearchingRecipients; the open-mode step below adds the NewThread case.
        var searchingRecipients =
            dirtyFlags and 0x400L != 0L && threadOpenMode == ThreadOpenMode.SearchingRecipients
        // The sender box shows while a thread is being created or already exists
        var senderBoxVisible = dirtyFlags and 0x100L != 0L && threadOpenMode == ThreadOpenMode.ExistingThread
        // Example: CreatingThread sets 0x200 but not 0x100, so the value above is false and this
        // branch turns it true. ExistingThread is already true above. Any other mode, or no 0xc4
        // bit, leaves it false.
        if (dirtyFlags and 0xc4L != 0L) {
            if (nonSelectedThread) {
                senderBoxVisible = true
            }
        } else {
            senderBoxVisible = false
        }
        // After this step searchingRecipients is true for NewThread or SearchingRecipients, and
        // false for other modes or when no open-mode bit is set; 0x2000 or 0x1000 records the
        // result.
        val openModeFlags = dirtyFlags and 0xc6L
        if (openModeFlags != 0L) {
            if (selectingRecipients) {
                searchingRecipients = true
            }
            if (openModeFlags != 0L) {
                if (searchingRecipients) {
                    dirtyFlags = dirtyFlags or 0x2000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000L
                }
            }
        } else {
            searchingRecipients = false
        }
        val threadDirtyFlags = dirtyFlags and 0xf1L
        // A group chat uses recipientCount and any other thread uses messageCount; safeUnbox turns
        // a null count into 0.
        val recipientCountInt = if (threadDirtyFlags != 0L) {
            ViewDataBinding.safeUnbox(if (isGroupChat) recipientCountValue else messageCountValue)
        } else {
            0
        }
        var selectingRecipientValue = true
        val hasRecipientQuery: Boolean
        // The recipient query is read again only when not searching (bit 0x1000).
        // hasRecipientQuery is true for a query such as "ab" and false for "".
        if (dirtyFlags and 0x1000L != 0L) {
            val emptyRecipientSelection = viewModel?.recipientQuery
            updateLiveDataRegistration(1, emptyRecipientSelection)
            if (emptyRecipientSelection != null) {
                headerTitleName = emptyRecipientSelection.d()
            }
            hasRecipientQuery = !(headerTitleName?.isEmpty() ?: false)
        } else {
            hasRecipientQuery = false
        }
        // Searching modes pass true for recipientsList; other modes follow hasRecipientQuery.
        // Example: ExistingThread with query "ab" gives true, and with "" gives false.
        val listDirtyFlags = dirtyFlags and 0xc6L
        if (listDirtyFlags != 0L) {
            if (!searchingRecipients) {
                selectingRecipientValue = hasRecipientQuery
            }
        } else {
            selectingRecipientValue = false
        }
        if (dirtyFlags and 0xc4L != 0L) {
            l3_2.r(senderBox, senderBoxVisible)
        }
        if (dirtyFlags and 0xc1L != 0L) {
            headerTitle.threadInfoUI = threadUI
        }
        if (threadDirtyFlags != 0L && androidx.databinding.r_2.O >= 23) {
            headerTitle.setTextAppearance(recipientCountInt)
        }
        if (dirtyFlags and 0xc8L != 0L) {
            l3_2.r(recipientsContainer, recipientsVisible)
        }
        if (dirtyFlags and 0xc2L != 0L) {
            com.bumptech.glide.c_2.T0(recipientSearch, headerTitleName)
        }
        // Within this class only invalidateAll sets 0x80, so this step and the toolbar navigation
        // listener run on full invalidations, not on each data change.
        if (dirtyFlags and 0x80L != 0L) {
            com.bumptech.glide.c_2.U0(recipientSearch, callbackListener0)
            toolbar.setNavigationOnClickListener(navigationClickListener)
        }
        if (listDirtyFlags != 0L) {
            l3_2.r(recipientsList, selectingRecipientValue)
        }
    }

    /**
     * Any stored bit counts as pending, including the 0x80 that invalidateAll sets.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * 0x80 is part of every mask that executeBindings tests, so this single bit refreshes all
     * views.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x80L }
        requestRebind()
    }

    /**
     * Gives slots 7 to 15 to views that have no tag to clear; slots 0 to 6 belong to the views
     * whose tags init clears.
     */
    companion object {
        @JvmField
        val viewIdMap: SparseIntArray = SparseIntArray()

        init {
            viewIdMap.put(R.id.appBarLayout, 7)
            viewIdMap.put(R.id.headerSubtitle, 8)
            viewIdMap.put(R.id.translationAtribution, 9)
            viewIdMap.put(R.id.ivGoogleAttribution, 10)
            viewIdMap.put(R.id.toLabel, 11)
            viewIdMap.put(R.id.chipGroup, 12)
            viewIdMap.put(R.id.topBarrier, 13)
            viewIdMap.put(R.id.bottomBarrier, 14)
            viewIdMap.put(R.id.rvMessages, 15)
        }
    }
}
