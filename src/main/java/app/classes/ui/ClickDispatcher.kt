/*
 * Routes view clicks from list rows, feed cards, form fields and sheets to per-screen actions,
 * chosen by an integer kind fixed at construction. Each branch casts owner and payload to the
 * types that kind expects, so a wrong pairing fails with ClassCastException at click time rather
 * than at construction. Most branches hand off to an adapter, view model or navigator: some emit
 * to a click stream and some launch coroutines in a view model's scope. The message-attachment
 * branches reveal hidden controls with a ChangeBounds transition and post a runnable 3000 ms
 * later. Every kind outside 0 to 20 goes to the bottom-sheet branch.
 */
package app.classes.ui

import android.app.Dialog
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.s0
import androidx.fragment.app.v
import androidx.lifecycle.t_2
import androidx.navigation.findNavController
import app.main.MainActivityLambda
import app.assignments.nav.AssignmentArgs
import app.assignments.nav.AssignmentAttachmentsFragment
import app.assignments.nav.GradedAssignmentArgs
import app.assignments.nav.SubmitAssignmentArgs
import app.common.base.DocumentUtils
import app.forms.details.DatePickerQuestionViewHolder
import app.forms.details.DateTimeQuestionViewHolder
import app.forms.details.FormQuestionAdapter
import app.velvorio.ClassAdapter
import app.velvorio.EmitHideFlag
import app.velvorio.FeatureAdapter
import app.velvorio.LoadFeaturesByType
import app.velvorio.RefreshTrigger
import app.velvorio.SaveClassSelection
import app.velvorio.SelectStudent
import assignmentbindings.AssignmentItemBinding
import assignmentmodels.AssignmentItem
import assignmentmodels.SubmissionStatus
import attachments.Attachment as Attachment2
import attachmentmodels.AttachmentType
import chat.ui.adapters.MarkAsRead
import chat.ui.adapters.MessagesThreadAdapter2
import chat.ui.adapters.ReceivedMessageViewHolder
import chat.ui.adapters.SubscribeSchoolsAdapter
import models.MessageType
import classmenu.ClassMenu
import classmenu.MenuEntry
import classmenuadapter.MenuEntryAdapter
import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.AssignmentUI
import com.branelor.arviola.R
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.chat.ui.models.MessageUI
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.datepicker.MaterialDatePicker
import coroutines.CoroutineUtils as CoroutineBuilders
import dagger.hilt.android.internal.managers.ViewComponentManager
import documentactions.DocumentOptionsAction
import feed.DetailedFeedViewHolder
import feed.ExtendedFeedViewHolder
import feed.FeedAdapter
import feed.SimpleFeedViewHolder
import feeditems.DetailedFeedItem
import feeditems.ExtendedFeedItem
import feeditems.SimpleFeedItem
import events.Event as Resource
import formquestions.ESignatureQuestion
import app.attachments.ui.AttachmentAlignment
import messageattachments.AttachmentViewHolder
import messageattachments.HideRunnable
import messageattachments.ItemAttachmentViewHolder
import messageattachments.ItemRunnable
import messageattachments.MessageAttachmentsAdapter
import messageattachments.MessageRunnable
import messageattachments.SentAttachmentViewHolder
import classes.model.ClassSelection
import classes.model.ClassSelection as ClassItem
import menu.FeatureItem
import coroutines.CoroutineUtils
import sheets.ExpandableSheetDialog

/**
 * Click listener shared by several screens; [kind] selects the action,
 * [owner] and [payload] are the objects it works on.
 */
class ClickDispatcher(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : View.OnClickListener {
    /**
     * Dispatches on kind. Kinds 0 to 20 each have their own branch, and any other value, negatives
     * included, reaches the else branch, which expects a Dialog and a SelectionBottomSheetDialog.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as ClassListAdapter
                // Selection handling stays in the adapter; this branch only forwards the tapped
                // ClassMenu.
                val cls = payload as ClassMenu
                adapter.onSelectClass(cls)
            }

            1 -> {
                val adapter = owner as MenuEntryAdapter
                val demographic = payload as MenuEntry
                adapter.onClick(demographic)
            }

            2 -> {
                val fragment = owner as AssignmentAttachmentsFragment
                val attachment = payload as Attachment2
                // Nothing is deleted here; the confirm dialog gets a t_2 built from 4, the
                // fragment and the attachment as its action.
                DocumentUtils.showConfirmDialog(
                    view.context,
                    R.string.alert,
                    R.string.confirm_delete_attachment,
                    t_2(4, fragment, attachment)
                )
            }

            3 -> {
                val adapter = owner as MessagesThreadAdapter2
                val holder = payload as ReceivedMessageViewHolder
                // The row's item is looked up from the holder's e() value. A null item ends the
                // click, and an item of another type throws on the cast.
                val message = adapter.r(holder.e()) as MessageUI? ?: return
                val binding = holder.binding
                // Nothing happens when the timestamp already shows or the message status is 2, so
                // repeated taps neither replay the transition nor relaunch the work below.
                if (binding.timestamp.visibility == View.VISIBLE || message.status == 2) return
                val parentView = binding.E as ViewGroup
                // The delayed transition has to begin before any visibility changes so that
                // ChangeBounds animates the row growing.
                TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                binding.timestamp.visibility = View.VISIBLE
                // The divider is set from the message type on every reveal, so a recycled row
                // never keeps a divider from another message.
                binding.broadcastDivider.visibility =
                    if (message.messageType == MessageType.MESSAGE_TYPE_BROADCAST) View.VISIBLE else View.GONE
                binding.bOptions.visibility = View.VISIBLE
                binding.j()
                // MarkAsRead is launched in the scope of the holder's adapter's view model, so it
                // outlives this click but ends with that view model.
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(holder.adapter.viewModel),
                    null,
                    0,
                    MarkAsRead(holder, null),
                    3
                )
            }

            4 -> {
                val attachment = owner as Attachment2
                val adapter = payload as SubscribeSchoolsAdapter
                // Taps on an attachment that is still loading are dropped; otherwise the
                // attachment is passed to k() on the adapter's attachmentClicks.
                if (!attachment.isLoading) {
                    adapter.attachmentClicks.k(attachment)
                }
            }

            5 -> {
                val adapter = owner as MessageAttachmentsAdapter
                val holder = payload as AttachmentViewHolder
                // A holder whose looked-up attachment is null is ignored.
                if (adapter.r(holder.f()) as Attachment2? == null) return
                val binding = holder.binding
                // The options button is revealed only when alignment is not END, while the
                // timestamp below is revealed for either alignment.
                if (adapter.alignment != AttachmentAlignment.END) {
                    if (binding.bOptions.visibility != View.VISIBLE) {
                        val parentView = binding.E as ViewGroup
                        TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                        binding.bOptions.visibility = View.VISIBLE
                        // HideRunnable gets 1 for the options button and 0 for the timestamp. Each
                        // is posted 3000 ms out only when its view has just been made visible, so
                        // taps while it shows don't stack runnables.
                        binding.bOptions.postDelayed(HideRunnable(holder, 1), 3000L)
                    }
                }
                if (binding.timestamp.visibility != View.VISIBLE) {
                    val parentView = binding.E as ViewGroup
                    TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                    binding.timestamp.visibility = View.VISIBLE
                    binding.j()
                    binding.timestamp.postDelayed(HideRunnable(holder, 0), 3000L)
                }
            }

            // Same flow as kind 5 for ItemAttachmentViewHolder, with ItemRunnable in place of
            // HideRunnable.
            6 -> {
                val adapter = owner as MessageAttachmentsAdapter
                val holder = payload as ItemAttachmentViewHolder
                if (adapter.r(holder.f()) as Attachment2? == null) return
                val binding = holder.binding
                if (adapter.alignment != AttachmentAlignment.END) {
                    if (binding.bOptions.visibility != View.VISIBLE) {
                        val parentView = binding.E as ViewGroup
                        TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                        binding.bOptions.visibility = View.VISIBLE
                        binding.bOptions.postDelayed(ItemRunnable(holder, 1), 3000L)
                    }
                }
                if (binding.timestamp.visibility != View.VISIBLE) {
                    val parentView = binding.E as ViewGroup
                    TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                    binding.timestamp.visibility = View.VISIBLE
                    binding.j()
                    binding.timestamp.postDelayed(ItemRunnable(holder, 0), 3000L)
                }
            }

            7 -> {
                val adapter = owner as MessageAttachmentsAdapter
                val holder = payload as SentAttachmentViewHolder
                if (adapter.r(holder.f()) as Attachment2? == null) return
                val binding = holder.binding
                // Sent attachments ignore alignment. If either options view is hidden, both are
                // shown and one MessageRunnable with 0 is posted on bOptions.
                if (binding.bOptions.visibility != View.VISIBLE || binding.bOptionsSent.visibility != View.VISIBLE) {
                    val parentView = binding.E as ViewGroup
                    TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                    binding.bOptions.visibility = View.VISIBLE
                    binding.bOptionsSent.visibility = View.VISIBLE
                    binding.bOptions.postDelayed(MessageRunnable(holder, 0), 3000L)
                }
                if (binding.timestamp.visibility != View.VISIBLE) {
                    val parentView = binding.E as ViewGroup
                    TransitionManager.beginDelayedTransition(parentView, ChangeBounds())
                    binding.timestamp.visibility = View.VISIBLE
                    binding.j()
                    // The timestamp's runnable carries 1 here, the reverse of the values used in
                    // kinds 5 and 6.
                    binding.timestamp.postDelayed(MessageRunnable(holder, 1), 3000L)
                }
            }

            8 -> {
                val adapter = owner as FeatureAdapter
                val featureItem = payload as FeatureItem
                // Both coroutines run in the view model's scope, and launching them in this order
                // does not fix which finishes first.
                val vm = adapter.viewModel
                val featureType = featureItem.type
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(vm),
                    null,
                    0,
                    LoadFeaturesByType(vm, featureType, null),
                    3
                )
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(vm),
                    null,
                    0,
                    RefreshTrigger(vm, null),
                    3
                )
                // The one marked open may not show (back and the drawer's class lines leave the mark), so the
                // menu closes and the shell shows it (leaving it as it is when its screen shows).
                if (featureItem.isSelected) {
                    // For an item already marked selected, the activity is found through the
                    // fragment hosting the view. The nav controller then pops one entry, and
                    // MainActivityLambda built with 0 is called with the item.
                    val shell = MainActivityLambda(FragmentManager.findFragment<Fragment>(view).requireActivity() as MainActivity, 0)
                    view.findNavController().popBackStack()
                    shell(featureItem)
                }
            }

            9 -> {
                val adapter = owner as ClassAdapter
                val classItem = payload as ClassItem
                val vm = adapter.viewModel
                // A non-empty previous room clears the class list and launches SelectStudent with
                // that room's name before the new room is set. The inner length check reads the
                // same value again.
                if (vm.selectedRoomName.length > 0) {
                    vm.updateClasses(emptyList())
                    val prevRoom = vm.selectedRoomName
                    if (prevRoom.length > 0) {
                        CoroutineBuilders.launch(
                            CoroutineUtils.scopeOf(vm),
                            null,
                            0,
                            SelectStudent(vm, prevRoom, null),
                            3
                        )
                    }
                }
                // The selection keeps only the tapped class's name and id; the other fields get 0L
                // or null.
                val selection = ClassSelection(classItem.name, null, classItem.id, 0L, null, null)
                // selectRoom runs before SaveClassSelection is launched, so the view model already
                // holds the new room while saving is pending.
                vm.selectRoom(selection)
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(vm),
                    null,
                    0,
                    SaveClassSelection(vm, selection, null),
                    3
                )
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(vm),
                    null,
                    0,
                    EmitHideFlag(vm, null),
                    3
                )
                // The picked class's ward's classes read their badges again, as a tapped feature does.
                CoroutineBuilders.launch(
                    CoroutineUtils.scopeOf(vm),
                    null,
                    0,
                    RefreshTrigger(vm, null),
                    3
                )
            }

            10 -> {
                val fragment = owner as AssignmentItemBinding
                val item = payload as AssignmentItem
                // Without a navigator the click does nothing.
                val navHost = fragment.navigator ?: return
                val sources = item.source
                // With no sources, the submission status picks the screen. NONE and TURNED_IN open
                // the submit screen, GRADED opens the graded screen, and every other status,
                // RESUBMISSION_REQUIRED included, navigates nowhere.
                if (sources.isEmpty()) {
                    val status = item.submission.status
                    val assignmentId = item.id
                    if (status != SubmissionStatus.NONE && status != SubmissionStatus.TURNED_IN) {
                        if (status != SubmissionStatus.RESUBMISSION_REQUIRED && status == SubmissionStatus.GRADED) {
                            navHost.navigate(GradedAssignmentArgs(assignmentId))
                        }
                    } else {
                        navHost.navigate(SubmitAssignmentArgs(assignmentId))
                    }
                } else {
                    val title = item.title
                    val submIds = item.attachments
                    val date = item.date
                    val dateText = DocumentUtils.formatDate(date)
                    val timeText = DocumentUtils.formatTime(date)
                    val startDate = item.startDate
                    val attachmentList = item.links
                    // Each link becomes an attachment with the link as its first three arguments
                    // and type LINK, placed before the item's own attachments. For example, two
                    // links and one attachment give three entries in that order.
                    val attachments = attachmentList.map {
                        Attachment2(
                            it,
                            it,
                            it,
                            AttachmentType.LINK.name
                        )
                    } + submIds
                    val tags = item.tags
                    // Only title, start date, attachments, formatted date and time, and tags are
                    // filled in; every other field is null or false.
                    val assignment = AssignmentUI(
                        null, null, null, null, title, startDate, null, attachments, null, null,
                        null, null, null, null, dateText, timeText, null, null, null,
                        null, null, false, false, null, null, tags
                    )
                    navHost.navigate(AssignmentArgs(assignment))
                }
            }

            11 -> {
                val callback = owner as (DocumentOptionsAction) -> Unit
                val folder = payload as DocumentFolder
                // The folder is wrapped in a DocumentOptionsAction and handed to the owner
                // callback.
                callback.invoke(DocumentOptionsAction(folder))
            }

            12 -> {
                val picker = owner as MaterialDatePicker<*>
                val holder = payload as DatePickerQuestionViewHolder
                val field = holder.mBinding.E
                // The field's context must be Hilt's FragmentContextWrapper around a
                // FragmentActivity, and any other context throws ClassCastException. The picker
                // then gets the activity's v() and null through s0.
                val manager =
                    ((field.context as ViewComponentManager.FragmentContextWrapper).baseContext as FragmentActivity).v()
                picker.s0(manager, null)
            }

            13 -> {
                val picker = owner as MaterialDatePicker<*>
                val holder = payload as DateTimeQuestionViewHolder
                val field = holder.binding.E
                // Same lookup as kind 12, reading the field from binding rather than mBinding.
                val manager =
                    ((field.context as ViewComponentManager.FragmentContextWrapper).baseContext as FragmentActivity).v()
                picker.s0(manager, null)
            }

            14 -> {
                val adapter = owner as FormQuestionAdapter
                val question = payload as ESignatureQuestion
                // The question id is wrapped in an Event and passed to i() on the view model's
                // questionClicks.
                adapter.viewModel.questionClicks.i(Resource(question.id))
            }

            15 -> {
                val adapter = owner as FeedAdapter
                val file = payload as SimpleFeedItem
                // Kinds 15, 17 and 19 pass the tapped feed item itself to i() on the adapter's
                // itemClicks.
                adapter.itemClicks.i(file)
            }

            16 -> {
                val holder = owner as SimpleFeedViewHolder
                val file = payload as SimpleFeedItem
                val drawableView = holder.binding.bodyExpandable
                // The body toggles on every tap. The attachment list toggles with it only when the
                // item has attachments, so rows without them never change that list.
                drawableView.toggle()
                if (file.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(holder.binding.attachments)
                }
            }

            17 -> {
                val adapter = owner as FeedAdapter
                val file = payload as DetailedFeedItem
                adapter.itemClicks.i(file)
            }

            18 -> {
                val holder = owner as DetailedFeedViewHolder
                val file = payload as DetailedFeedItem
                // Detailed and extended cards toggle title and body together, then the attachments
                // as in kind 16.
                holder.binding.titleExpandable.toggle()
                holder.binding.bodyExpandable.toggle()
                if (file.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(holder.binding.attachments)
                }
            }

            19 -> {
                val adapter = owner as FeedAdapter
                val file = payload as ExtendedFeedItem
                adapter.itemClicks.i(file)
            }

            20 -> {
                val holder = owner as ExtendedFeedViewHolder
                val file = payload as ExtendedFeedItem
                holder.binding.titleExpandable.toggle()
                holder.binding.bodyExpandable.toggle()
                if (file.attachments.isNotEmpty()) {
                    ExpandableAttachmentList.toggleExpanded(holder.binding.attachments)
                }
            }

            else -> {
                val dialog = owner as Dialog
                val picker = payload as SelectionBottomSheetDialog
                // Only an ExpandableSheetDialog has its behavior changed: the collapsed state is
                // skipped and state 3 is set. Other dialogs still get the content swap below.
                if (dialog is ExpandableSheetDialog) {
                    dialog.behavior().skipCollapsed = true
                    dialog.behavior().setState(3)
                }
                val binding = picker.binding
                // Collapsed content is hidden before expanded content is shown, both through the
                // picker's binding.
                binding.collapsedContent.visibility = View.GONE
                val binding2 = picker.binding
                binding2.expandedContent.visibility = View.VISIBLE
            }
        }
    }
}
