/*
 * Shows one assignment with its submission form, backed by a fragment-scoped
 * SubmitAssignmentViewModel. bindViewModel starts loading the assignment named in the navigation
 * arguments and binds the layout. setUpObservers then wires clicks, attaches observers and
 * collectors to the view lifecycle and registers the back handler. Files chosen in the picker
 * replace the model's attachment list, which flows back to the screen through the attachments
 * observer.
 */
package com.branelor.app.submit_assignment

import androidx.activity.v_2
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs

import app.common.base.NavigationViewModel

import com.branelor.arviola.R
import com.branelor.attachments.AttachmentsBottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import databinding.ViewAssignmentFragmentBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import observers.ObserverAdapter

import viewassignment.AssignmentEventCollector
import viewassignment.AssignmentStateCollector
import viewassignment.LoadAssignmentTask
import viewassignment.RouteInitializer
import viewassignment.ViewAssignmentAdapter
import viewassignment.ViewAssignmentClickListener
import viewassignment.ViewAssignmentFragmentArgs
import viewassignment.ViewAssignmentObserver

@AndroidEntryPoint
class ViewAssignmentFragment : Hilt_ViewAssignmentFragment<ViewAssignmentFragmentBinding>() {

    val viewModel: SubmitAssignmentViewModel by viewModels()
    private val route by lazy(RouteInitializer(this, 1))
    lateinit var adapter: ViewAssignmentAdapter
    private val navArgs: ViewAssignmentFragmentArgs by navArgs()

    override val baseViewModel: NavigationViewModel
        get() = viewModel

    override val layoutRes: Int
        get() = R.layout.view_assignment_fragment

    override fun bindViewModel() {
        val model = viewModel
        val assignmentId = navArgs.assignmentId
        // Runs in the model's scope on Dispatchers.IO, so loading continues across view recreation
        // and stops only when the model is cleared.
        model.viewModelScope.launch(Dispatchers.IO, block = LoadAssignmentTask(model, assignmentId, null))

        // Ties the layout's LiveData bindings to the view, so they stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }

    override fun setUpObservers() {
        binding.assignmentContent.announceForAccessibility(getString(R.string.title_view_assignment_fragment))
        binding.actionButton.setOnClickListener(ViewAssignmentClickListener(this, 0))
        binding.attachmentsList.setOnClickListener { collapseAttachments() }
        binding.addFilesButton.setOnClickListener { openAttachmentsPicker() }


        // Every observer here is bound to viewLifecycleOwner and is removed with the view, so a
        // recreated view registers fresh ones.
        viewModel.dirty.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 4))
        )
        viewModel.assignment.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 5))
        )


        // MessageThread
        binding.messageThread.setOnSendMessageClickListener {
            // The text from the thread's send action is passed as is; sendMessage launches
            // SendMessageTask in the model's scope.
            viewModel.sendMessage(it)
        }


        viewModel.uploadProgress.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 6))
        )
        // launchWhenStarted suspends this block while the view is below STARTED and cancels it
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted(AssignmentStateCollector(this, null))

        viewModel.uploading.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 7))
        )

        // Assigned before the attachments observer below is registered; adapter is lateinit and
        // throws if read before this line.
        adapter = ViewAssignmentAdapter(viewModel)
        binding.recyclerView.adapter = adapter

        viewModel.attachments.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 8))
        )

        viewLifecycleOwner.lifecycleScope.launchWhenStarted(AssignmentEventCollector(this, null))

        viewModel.confirm.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 1))
        )
        viewModel.selectedIndex.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 2))
        )
        viewModel.busy.observe(
            viewLifecycleOwner,
            ObserverAdapter(16, ViewAssignmentObserver(this, 3))
        )

        // The callback is bound to this fragment's view. It is active only while the view is at least
        // STARTED and is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, v_2(this, 4))
    }

    fun collapseAttachments() {
        binding.attachmentsList.collapse()
        binding.actionButton.g()
    }

    /**
     * Opens the picker on the attachments to turn in (uploaded to the "assignments" section, up to
     * the chat's 10 images and 10 documents); the list it hands back becomes the one to turn in.
     */
    fun openAttachmentsPicker() {
        val model = viewModel
        AttachmentsBottomSheetDialog().apply {
            // The picker gets a copy of the current list, so its edits do not touch
            // attachmentsFlow until it reports back.
            arguments = bundleOf(
                "imagesLimit" to 10, "documentsLimit" to 10, "attachmentsList" to ArrayList(model.attachmentsFlow.value),
                "sectionName" to "assignments", "hideLinks" to true
            )
            // A null result leaves the current list in place.
            attachmentListener = { if (it != null) model.attachmentsFlow.value = it }
            // Links are hidden via hideLinks, and any link reported is ignored.
            linkListener = {}
        }.show(childFragmentManager, AttachmentsBottomSheetDialog::class.java.simpleName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
