package com.branelor.attachments

/** The viewer's previous and next buttons: each steps the view model to another attachment. */
class ViewerListener {
    fun onPrevious(viewModel: AttachmentViewViewModel) = viewModel.previous()

    fun onNext(viewModel: AttachmentViewViewModel) = viewModel.next()
}
