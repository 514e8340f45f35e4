package com.branelor.attachments

import androidx.lifecycle.MutableLiveData
import app.common.base.NavigationViewModel
import attachments.Attachment

class AttachmentViewViewModel : NavigationViewModel() {

    val selectedAttachment = MutableLiveData<Attachment>()
    /**
     * Alias of the same LiveData instance, so writing through either name updates the observers of
     * both.
     */
    val selectedAttachmentView: MutableLiveData<Attachment> = selectedAttachment

    val attachments = MutableLiveData<List<Attachment>>()

    val hasPrevious = MutableLiveData<Boolean>()
    val hasNext = MutableLiveData<Boolean>()

    /** Shows the attachment after the selected one, if there is one. */
    fun next() = select(1)

    /** Shows the attachment before the selected one, if there is one. */
    fun previous() = select(-1)

    private fun select(step: Int) {
        val list = attachments.value.orEmpty()
        val position = list.indexOf(selectedAttachment.value) + step
        if (position !in list.indices) return
        selectedAttachment.value = list[position]
        hasPrevious.value = position > 0
        hasNext.value = position < list.size - 1
    }
}
