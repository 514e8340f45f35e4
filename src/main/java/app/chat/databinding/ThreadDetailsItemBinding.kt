/*
 * Binds one participant row of a thread's details: the avatar, the role text and a seen or sent
 * tick. setSeen and invalidateAll set bits in dirtyFlags. executeBindings takes those bits and
 * clears them under a lock, then updates the avatar under mask 0x9, the tick under 0xa and the
 * role under 0xd. Because no field is observed, every refresh starts from a setter or from
 * invalidateAll.
 */
package app.chat.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.branelor.arviola.R
import com.google.android.gms.internal.measurement.l3_2

class ThreadDetailsItemBinding private constructor(
    root: View,
    os: Array<Any?>
) :
    BaseThreadDetailsItemBinding(
        null,
        root,
        os[1] as ImageView,
        os[2] as ImageView,
        os[3] as TextView,
        os[5] as TextView
    ) {

    @JvmField
    var dirtyFlags: Long = -1L

    constructor(root: View) : this(root, androidx.databinding.r_2.z(root, 6, null, viewIdMap))

    init {
        avatar.setTag(null)
        seenIndicator.setTag(null)
        (os[0] as ConstraintLayout).setTag(null)
        roleText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setSeen(seen: Boolean?) {
        this.seen = seen
        synchronized(this) { this.dirtyFlags = (dirtyFlags or 0x2L) }
        notifyPropertyChanged(16)
        requestRebind()
    }

    /**
     * Returns false for every call, since this binding registers no observable fields.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean = false

    /**
     * Copies dirtyFlags and zeroes it under the lock, so bits set during binding wait for the next
     * pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val participant = this.participant
        val seen = this.seen
        val viewModel = this.viewModel
        var drawableTickMessagePrev: Drawable? = null
        var participantNumericRole = 0
        var participantProfileImg: String? = null
        var participantPhoneNumber: String? = null
        if (dirtyFlags and 0xdL != 0L) {
            if (dirtyFlags and 0x9L != 0L && participant != null) {
                participantProfileImg = participant.avatarUrl
                // The full name goes in as the second avatar argument, next to the image URL.
                participantPhoneNumber = participant.fullName
            }
            val participantRole: String? = participant?.role
            // Without a view model the role resource stays 0.
            if (viewModel != null) {
                participantNumericRole = viewModel.chatMapper.getRoleStringRes(participantRole!!)
            }
        }
        val seenFlags = dirtyFlags and 0xaL
        if (seenFlags != 0L) {
            // safeUnbox turns a null seen into false, so an unset value shows ic_sent_checkmark
            // and true shows ic_seen_checkmark; 0x20 or 0x10 records which one was chosen.
            val drawableMessageSent = ViewDataBinding.safeUnbox(seen)
            if (seenFlags != 0L) {
                dirtyFlags = dirtyFlags or if (drawableMessageSent) 0x20L else 0x10L
            }
            drawableTickMessagePrev = com.bumptech.glide.e_2.E(
                seenIndicator.context,
                if (drawableMessageSent) R.drawable.ic_seen_checkmark else R.drawable.ic_sent_checkmark
            )
        }
        if (dirtyFlags and 0x9L != 0L) {
            l3_2.t(avatar, participantProfileImg, participantPhoneNumber, null, null, null)
        }
        if (dirtyFlags and 0xaL != 0L) {
            seenIndicator.setBackground(drawableTickMessagePrev)
        }
        if (dirtyFlags and 0xdL != 0L) {
            roleText.setText(participantNumericRole)
        }
    }

    /**
     * 0x8 lies inside the 0x9, 0xa and 0xd masks, so this one bit refreshes the avatar, the tick
     * and the role.
     */
    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = 0x8L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Gives the barrier and tv_teacher ids slots 4 and 5 in the array the secondary constructor
     * builds.
     */
    companion object {
        @JvmField
        val viewIdMap: SparseIntArray = SparseIntArray()

        init {
            viewIdMap.put(R.id.barrier, 4)
            viewIdMap.put(R.id.tv_teacher, 5)
        }
    }
}
