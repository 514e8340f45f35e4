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
}
