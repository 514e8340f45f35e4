/*
 * Three toolbar menu listeners, each of which consumes the click by returning true. The thread
 * listener navigates to the attachments screen for the selected thread id, which is empty when no
 * thread is selected. The two document listeners build a DocumentsBottomSheetDialog, copy the
 * options, click listener, folder flag and link flag onto it, and show it in the fragment's child
 * fragment manager, tagged with the dialog class's simple name.
 */
package app.chat.messages

import android.view.MenuItem
import app.rooms.AppUtils
import classes.model.ClassSelection
import utils.ChatUtils
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.Document
import com.branelor.materials.documents.ui.previewViewModel

/**
 * Menu item click listener for the chat thread fragment; opens the thread attachments.
 */
class MessagesMenuItemClickListener(
    val fragment: MessagesThreadFragment,
    val option: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.viewModel.navigate(
            MessagesThreadAttachmentsAction(
                fragment.viewModel.selectedThread.value?.id ?: ""
            )
        )
        return true
    }
}

/**
 * Menu item click listener for the document preview fragment; shows the document options sheet.
 */
class DocumentPreviewMenuItemClickListener(
    val fragment: DocumentPreviewFragment,
    val option: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val documentOptions = fragment.args.documentOptions
        // isFolder is true when the selected class id is non-empty; the cast throws if the
        // selection data is not a ClassSelection.
        val isFolder = ChatUtils.orFalse(
            (fragment.previewViewModel.classSelection.value.data as ClassSelection).id.isNotEmpty()
        )

        // The properties are assigned in also before show is called, so they are in place when the
        // sheet is added.
        DocumentsBottomSheetDialog().also {
            it.documentOptions = documentOptions
            it.documentClickListener = fragment.documentClickListener
            it.isFolder = isFolder
            // showDownloadOption mirrors isLink, so the download option appears only for link
            // documents.
            it.showDownloadOption = fragment.args.documentOptions.isLink
        }.run { show(fragment.childFragmentManager, this::class.simpleName) }

        return true
    }

}

/**
 * Menu item click listener for the documents fragment; shows the options sheet for the selected
 * document.
 */
class DocumentsMenuItemClickListener(
    val fragment: DocumentsFragment,
    val option: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val mapper = fragment.mapper
        // The cast fails on a null selectedDocument, so this click requires a selected document.
        val document = fragment.listViewModel.selectedDocument.value as Document
        // Unlike the preview listener, which reads ready-made options from its navigation args,
        // this one builds the options from the document through the fragment's mapper.
        val documentOptions = AppUtils.toDocumentOptions(mapper, document)
        val isFolder = ChatUtils.orFalse(
            (fragment.listViewModel.classSelection.value.data as ClassSelection).id.isNotEmpty()
        )

        DocumentsBottomSheetDialog().also {
            it.documentOptions = documentOptions
            it.documentClickListener = fragment.documentClickListener
            it.isFolder = isFolder
            it.showDownloadOption = documentOptions.isLink
        }.run { show(fragment.childFragmentManager, this::class.simpleName) }

        return true
    }

}
