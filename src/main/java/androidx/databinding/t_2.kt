/*
 * Routes values from several flows to the screen or view model that collects them. The
 * constructor's A picks a branch of emit, and B is cast to the type that branch expects. Result
 * states go on to b, which turns success or error data into LiveData or feature-flag updates.
 * Student behavior states go on to c, which switches shimmer, content and empty-state views. Each
 * branch casts B and value without checking, so A must be paired with a B and a flow of matching
 * types or the first emission throws ClassCastException; codes outside 0 to 14 reach the student
 * overview handling.
 */
package androidx.databinding

import android.view.View

import attachments.mapAttachments

import breadcrumb.BreadCrumbItem

import com.branelor.app.main.activity.MainActivity
import com.branelor.app.submit_assignment.SubmissionHistoryViewModel
import com.branelor.arviola.R
import com.branelor.attachments.AttachmentsDialogViewModel
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.chat.ui.MessageFailedBottomSheetDialog
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadMembersViewModel
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.RemoveMessageFlagBottomSheetDialog
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentNotesFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.google.android.gms.internal.measurement.l3_2

import app.result.ChatResultState.ChatError as ErrorState
import app.result.ChatResultState as ResultState
import app.result.ChatResultState.ChatLoaded as SuccessState

import core.formatDate
import core.formatTime
import extensions.showSnackbar as showMessageSnackbar
import extensions.showSnackbar

import utils.ChatUtils.hasText as hasContent
import coroutines.CoroutineUtils.lifecycleScope as lifecycleCoroutineScope
import utils.ChatUtils.orFalse

import kotlinx.coroutines.flow.FlowCollector

import loadstate.LoadStates

import app.flow.d5_2
import app.flow.o2_2
import app.flow.t6_2

import members.ChatMember

import menu.MenuState
import menu.MenuStates

import messages.FailedMessageCallback
import messages.MaxParticipantsEvent
import messages.MessageDetailsAction
import messages.MessageDetailsEvent
import messages.MessageFailedEvent
import messages.MessageItemAction
import messages.MessageItemEvent
import messages.MessageTranslatedEvent
import messages.MessagesThreadEvent
import messages.MessagesThreadEvents
import messages.RefreshMessagesTask
import messages.RemoveFlagEvent
import messages.ShowOriginalEvent

import notesstate.NotesStates

import or.b0_2
import or.b
import or.l

import overviewstate.OverviewStates

import pbis.StudentBehaviorState

import settings.AppSettings

import submissions.SubmissionHistories

import submissionui.SubmissionHistoryUI
import submissionui.SubmissionUI

import threads.ThreadDetails

/**
 * Flow collector shared by several screens: [A] selects which collector body runs and [B] is the
 * object that body acts on.
 */
@Suppress("UNCHECKED_CAST")
class t_2(@JvmField val A: Int, @JvmField val B: Any) : FlowCollector<Any?> {

    /**
     * Fixes the code at 1, so every emitted value goes to the channel through the branch that
     * casts B to b0_2 and calls its b.
     */
    constructor(channel: t6_2) : this(1, channel)

    /**
     * Called once per emitted value. The when on A only dispatches; for codes 5 to 10, anything b
     * returns is discarded here, because emit itself returns Unit.
     */
    override suspend fun emit(value: Any?) {
        when (A) {
            0 -> {
                // Forwards the change to the binding, or unregisters once the binding is gone.
                val listener = B as w_2
                val weakListener = listener.c
                val binding = weakListener.get() as r_2?
                if (binding == null) {
                    weakListener.a()
                }
                // This is a separate check rather than an else, and it reads listener.c again.
                // That is the same holder already held in weakListener, so its b and c fields are
                // the ones passed on.
                if (binding != null) {
                    val current = listener.c
                    binding.m(current.b, 0, current.c)
                }
            }
            // Passes the value through unchanged. Each branch casts B and the value on every
            // emission, so a wrong pairing fails here rather than when the collector is built.
            1 -> (B as b0_2).b(value)
            // The cast to Unit means this flow may only emit Unit; any other value throws before l
            // is reached.
            2 -> (B as or.n_2).l(value as Unit)
            3 -> {
                val loadState = value as o2_2
                val source = B as m1.n_2
                // Wraps the load state and the source into a d5_2 with a null third argument. It
                // then passes that and the source's b field on, so the work runs against that
                // object rather than inside this collector.
                gm.b_2.X(source.b, d5_2(loadState, source, null))
            }
            4 -> {
                val state = value as MenuState
                val activity = B as MainActivity
                val message = state.toString()
                val args = arrayOf<Any?>()
                val loggedArgs = arrayOf<Any?>(args)
                // The state's string form goes through as the message, together with an empty
                // argument array nested twice. This happens for every menu state, including those
                // that match none of the branches below.
                zs.c_2.a.i(null, message, arrayOf<Any?>(loggedArgs))
                // MenuStates values are compared by equality in a fixed order. A state that
                // matches none of the four leaves both views as they were.
                if (state == MenuStates.SHOW_ROOMS_AND_CLASSES) {
                    val roomsView = activity.binding.tvMenuAndRoomsClasses
                    roomsView.visibility =
                        if (orFalse(activity.viewModel.hideRoomsAndClasses.d() as Boolean?)) View.GONE else View.VISIBLE
                } else if (state == MenuStates.SHOW_MENU_LABEL) {
                    val menuLabel = activity.binding.menuLabel
                    // takeIf keeps GONE only when isMenuLabelHidden is true. For example, a hidden
                    // flag of false makes takeIf return null, so the elvis picks VISIBLE.
                    menuLabel.visibility = View.GONE.takeIf { activity.isMenuLabelHidden } ?: View.VISIBLE
                } else if (state == MenuStates.HIDE_MENU_LABEL) {
                    activity.binding.menuLabel.visibility = View.GONE
                } else if (state == MenuStates.HIDE_LABELS) {
                    activity.binding.tvMenuAndRoomsClasses.visibility = View.GONE
                    activity.binding.menuLabel.visibility = View.GONE
                }
            }
            5, 6, 7, 9, 10 -> b(value as ResultState<*>)
            8 -> {
                val event = value as MessagesThreadEvent
                // The is-checks and the equality checks against MessagesThreadEvents constants are
                // tried in source order. Events that match nothing fall to the final else and are
                // ignored.
                when (event) {
                    is RemoveFlagEvent -> {
                        val fragment = B as MessagesThreadFragment
                        val fragmentManager = fragment.childFragmentManager
                        val message = event.message
                        val viewModel = fragment.viewModel
                        val dialog = RemoveMessageFlagBottomSheetDialog()
                        // The message and view model are set on the dialog before show, so both
                        // are in place when the sheet is displayed.
                        dialog.message = message
                        dialog.viewModel = viewModel
                        // The class simple name is the fragment tag, so the child fragment manager
                        // tags each instance of this sheet the same way.
                        dialog.show(
                            fragmentManager,
                            RemoveMessageFlagBottomSheetDialog::class.simpleName
                        )
                    }
                    is MessageItemEvent -> {
                        val fragment = B as MessagesThreadFragment
                        val viewModel = fragment.viewModel
                        val message = event.message
                        val thread = fragment.args.thread
                        // Item taps are not handled here. They go back to the view model as an
                        // action that carries both the message and the thread from the fragment's
                        // navigation args.
                        viewModel.sendAction(MessageItemAction(message, thread))
                    }
                    is ShowOriginalEvent -> {
                        val adapter = (B as MessagesThreadFragment).messagesThreadAdapter
                        val messageId = event.messageId
                        // indexOfFirst returns -1 when no loaded item has the id. takeIf then
                        // drops it, so an event for a message that is not in the adapter changes
                        // nothing.
                        val position = adapter.s().indexOfFirst { it?.id == messageId }
                        position.takeIf { it >= 0 }?.let { index ->
                            val message = adapter.r(index)
                            // The id is checked again on the item fetched by index. Only the row
                            // that really matches is reset to its original text and refreshed
                            // through e.
                            if (message != null && message.id == messageId) {
                                message.isTranslated = false
                                adapter.e(index)
                            }
                        }
                    }
                    is MessageTranslatedEvent -> {
                        val fragment = B as MessagesThreadFragment
                        // The success snackbar shows before the row is looked up, so it appears
                        // even if the message is no longer in the adapter.
                        showSnackbar(fragment.binding.root, R.string.success_translating_message)
                        val adapter = fragment.messagesThreadAdapter
                        val messageId = event.messageId
                        val context = fragment.requireContext()
                        val content = event.content
                        val position = adapter.s().indexOfFirst { it?.id == messageId }
                        position.takeIf { it >= 0 }?.let { index ->
                            val message = adapter.r(index)
                            if (message != null && message.id == messageId) {
                                // When hasContent rejects the content, the translating placeholder
                                // string is stored instead. The row is still marked translated and
                                // redrawn.
                                val translation = content.takeIf { hasContent(it) }
                                val translatingText = context.getString(R.string.translating_message)
                                message.contentTranslation = translation ?: translatingText
                                message.isTranslated = true
                                adapter.e(index)
                            }
                        }
                    }
                    is MessageFailedEvent -> {
                        val fragment = B as MessagesThreadFragment
                        val fragmentManager = fragment.childFragmentManager
                        // Two callbacks share the fragment and event. Code 0 is attached to delete
                        // and code 1 to resend, so the dialog's choice decides which one runs.
                        val onDelete = FailedMessageCallback(fragment, event, 0)
                        val onResend = FailedMessageCallback(fragment, event, 1)
                        val dialog = MessageFailedBottomSheetDialog()
                        dialog.onDeleteMessageSelected = onDelete
                        dialog.onResendMessageSelected = onResend
                        dialog.show(
                            fragmentManager,
                            MessageFailedBottomSheetDialog::class.simpleName
                        )
                    }
                    MessagesThreadEvents.ERROR -> {
                        val fragment = B as MessagesThreadFragment
                        val root = fragment.binding.root
                        // The boolean third argument is passed as true for both this error and the
                        // participant-limit message below. Only the string resource differs
                        // between them.
                        showMessageSnackbar(
                            root,
                            fragment.getString(R.string.error_banner_content),
                            true
                        )
                    }
                    is MaxParticipantsEvent -> {
                        val fragment = B as MessagesThreadFragment
                        val root = fragment.binding.root
                        showMessageSnackbar(
                            root,
                            fragment.getString(R.string.max_chat_participants_reached),
                            true
                        )
                    }
                    is MessageDetailsEvent -> {
                        val fragment = B as MessagesThreadFragment
                        val viewModel = fragment.viewModel
                        val message = event.message
                        val thread = fragment.args.thread
                        // Like item taps, detail requests become an action for the view model,
                        // carrying the message and the current thread.
                        viewModel.sendAction(MessageDetailsAction(message, thread))
                    }
                    MessagesThreadEvents.REFRESH -> {
                        val fragment = B as MessagesThreadFragment
                        val owner = fragment.viewLifecycleOwner
                        // The refresh task runs on a scope built from the fragment's
                        // viewLifecycleOwner, not from the fragment itself. The task gets the
                        // fragment and a null second argument.
                        gm.b_2.H(
                            lifecycleCoroutineScope(owner),
                            null,
                            0,
                            RefreshMessagesTask(fragment, null),
                            3
                        )
                    }
                    else -> Unit
                }
            }
            11 -> {
                val collect = B as suspend (Any?) -> Unit
                // B must be a suspend function; each value is handed to it and awaited before emit
                // returns.
                collect(value)
            }
            12 -> {
                val folders = value as List<DocumentFolder>
                val breadCrumbView = (B as DocumentsFragment).binding.breadCrumbView
                // One breadcrumb is built per folder, in list order, from its name and id; a null
                // folder name becomes an empty label. An empty list sets an empty breadcrumb
                // trail.
                breadCrumbView.setBreadCrumbList(folders.map {
                    BreadCrumbItem(
                        it.folderName ?: "",
                        it.folderId
                    )
                } as MutableList<BreadCrumbItem>)
            }
            // Codes 13 and 14, and every code without its own branch, go to c. Inside c, 13 and 14
            // have their own branches and all others share the overview branch.
            13, 14 -> c(value as StudentBehaviorState)
            else -> c(value as StudentBehaviorState)
        }
    }

    /**
     * Handles a result state for codes 5, 6, 7, 9 and 10, with any other code falling into the
     * thread-recipients branch. Only success and error states are acted on; other states pass
     * through with no effect, and Unit is returned in every case.
     */
    suspend fun b(result: ResultState<*>): Any {
        when (A) {
            5 -> {
                val isError = result is ErrorState<*>
                if (!isError && result !is SuccessState<*>) {
                    result.data as SubmissionHistories?
                }
                val model = B as SubmissionHistoryViewModel
                if (result is SuccessState<*>) {
                    val histories = result.data as SubmissionHistories
                    val liveData = model.submissionHistory
                    val items = ArrayList<SubmissionHistoryUI>()
                    // Each history becomes a SubmissionHistoryUI whose date reads like the
                    // formatDate output, then " at ", then the formatTime output of submittedAt.
                    // The submission's attachments are converted with mapAttachments.
                    histories.histories.map { history ->
                        val submission = history.submission
                        val submissionUI = SubmissionUI(
                            submission.submissionType,
                            mapAttachments(submission.attachments),
                            submission.content,
                            submission.createdAt,
                            submission.updatedAt,
                            submission.grade
                        )
                        val submittedAt = history.submittedAt
                        val formattedDate = "${formatDate(submittedAt, true)} at ${formatTime(submittedAt)}"
                        items.add(SubmissionHistoryUI(history.id, history.status, submissionUI, formattedDate))
                    }
                    // The list is handed to submissionHistory only on success. An error leaves the
                    // previous list in place.
                    liveData.i(items)
                }
                if (isError) {
                    result.data as SubmissionHistories?
                }
            }
            6 -> {
                val model = B as AttachmentsDialogViewModel
                if (result is SuccessState<*>) {
                    result.data as CreateAttachmentResponse?
                    model.onAttachmentCreated()
                }
                if (result is ErrorState<*>) {
                    result.data as CreateAttachmentResponse?
                    model.onAttachmentFailed()
                }
            }
            7 -> {
                val model = B as LoginViewModel
                if (result is SuccessState<*>) {
                    val settings = result.data as AppSettings
                    val roles = settings.flaggedMessagesRoles
                    // The guardian role counts only while the user has flagged messages enabled in
                    // the feature state; otherwise it is cleared so the student role decides.
                    var guardian: Boolean? = roles?.guardian
                    if (!model.featureRepository.featureState.value.isFlaggedMessagesEnabledByUser()) {
                        guardian = null
                    }
                    val student = orFalse(settings.flaggedMessagesRoles?.student)
                    // Worked example: guardian false and student true with the feature enabled
                    // gives false, because a non-null guardian wins. With the feature disabled,
                    // guardian is null and the student value true is stored.
                    val isFlaggedMessagesEnabled = guardian ?: student
                    val featureFlags = model.featureFlags
                    featureFlags.preferences.edit().putBoolean("flagged_messages", isFlaggedMessagesEnabled).apply()
                    // chatMaxParticipants and enabledBehavior are stored under fixed keys.
                    // loadFeatureSwitches runs only after the flagged-messages value and both of
                    // these are written.
                    featureFlags.putValue(settings.chatMaxParticipants, "chat_max_participants")
                    featureFlags.putValue(settings.enabledBehavior, "enabled_behavior")
                    model.featureRepository.loadFeatureSwitches(featureFlags)
                }
                if (result is ErrorState<*>) {
                    result.data as AppSettings?
                    val featureFlags = model.featureFlags
                    // On error only the flagged-messages preference is reset to false; the
                    // participant limit and behavior values keep whatever was stored before.
                    featureFlags.preferences.edit().putBoolean("flagged_messages", false).apply()
                }
            }
            9 -> {
                val model = B as MessagesThreadMembersViewModel
                if (result is SuccessState<*>) {
                    result.data as List<*>?
                    val liveData = model.members
                    val members = result.data as Iterable<ChatMember>
                    val recipients = members.map { model.recipientMapper.toRecipientUI(it) }
                    // Recipients are ordered by authorStatus first and displayName second. For
                    // example, two recipients with equal status are listed alphabetically by
                    // display name.
                    val sorted = recipients.sortedWith(
                        compareBy<RecipientUI>({ it.authorStatus }, { it.displayName })
                    )
                    // The current user is removed after sorting, so the order of everyone else is
                    // unchanged.
                    liveData.k(sorted.filter { it.userId != model.currentUser.id })
                }
            }
            else -> {
                val model = B as MessagesThreadViewModel
                if (result is SuccessState<*>) {
                    val thread = result.data as ThreadDetails
                    val liveData = model.recipients
                    // Unlike the members branch, this keeps the thread's member order without
                    // sorting. It excludes the user whose id matches the session's userId.
                    val others = thread.members.filter { it.userId != model.userSession.userId }
                    liveData.k(others.map { model.recipientMapper.toRecipientUI(it) })
                }
            }
        }
        return Unit
    }

    /**
     * Called with code 13 for the activity log, 14 for notes, and any other code for the overview.
     * Each branch first checks for the loading status, then fills content or falls back to showing
     * the scroll area with nothing else changed.
     */
    fun c(state: StudentBehaviorState) {
        val loading = LoadStates.LOADING

        when (A) {
            13 -> {
                if (state.status == loading) {
                    val fragment = B as BehaviorActivityLogFragment
                    fragment.binding.shimmerStudentOverview.visibility = View.VISIBLE
                    fragment.binding.scrollViewInner.visibility = View.GONE
                } else {
                    val fragment = B as BehaviorActivityLogFragment
                    fragment.binding.shimmerStudentOverview.visibility = View.GONE
                    fragment.binding.scrollViewInner.visibility = View.VISIBLE
                    val dailyNotesInfo = state.dailyNotes
                    // An empty daily-notes list shows the empty state and hides both the list and
                    // progressLoomer. The adapter is not updated, so it keeps its last items.
                    if (dailyNotesInfo.isEmpty()) {
                        fragment.binding.rvEmptyState.visibility = View.VISIBLE
                        fragment.binding.rvContent.visibility = View.GONE
                        fragment.binding.progressLoomer.visibility = View.GONE
                    } else {
                        fragment.binding.rvEmptyState.visibility = View.GONE
                        fragment.binding.rvContent.visibility = View.VISIBLE
                        fragment.binding.progressLoomer.visibility = View.VISIBLE
                        // The adapter receives the notes only when the list is non-empty, after
                        // the list and progressLoomer are made visible.
                        fragment.adapter.s(dailyNotesInfo)
                    }
                }
            }
            14 -> {
                val status = state.status
                if (status == loading) {
                    val fragment = B as StudentNotesFragment
                    fragment.binding.scrollviewInner.visibility = View.GONE
                    fragment.binding.shimmerStudentOverview.visibility = View.VISIBLE
                } else if (status == NotesStates.LOADED) {
                    val fragment = B as StudentNotesFragment
                    fragment.binding.scrollviewInner.visibility = View.VISIBLE
                    fragment.binding.shimmerStudentOverview.visibility = View.GONE
                    val fullStudentMessageNotes = state.notes
                    if (fullStudentMessageNotes.isEmpty()) {
                        // This overrides the VISIBLE set two lines above, so with no notes the
                        // scroll area ends hidden and only the empty state shows.
                        fragment.binding.scrollviewInner.visibility = View.GONE
                        fragment.binding.rvEmptyState.visibility = View.VISIBLE
                    } else {
                        fragment.binding.scrollviewInner.visibility = View.VISIBLE
                        fragment.binding.rvEmptyState.visibility = View.GONE
                        fragment.adapter.s(fullStudentMessageNotes)
                    }
                    // The unread marker is updated only in the loaded branch. Loading and other
                    // statuses leave it as it was.
                    fragment.binding.mtUnReadMessages.visibility =
                        if (state.hasUnreadMessages) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                } else {
                    val fragment = B as StudentNotesFragment
                    // Any status other than loading or LOADED only reveals the scroll area and
                    // hides the shimmer, without changing list content or the unread marker.
                    fragment.binding.scrollviewInner.visibility = View.VISIBLE
                    fragment.binding.shimmerStudentOverview.visibility = View.GONE
                }
            }
            else -> {
                val status = state.status
                if (status == loading) {
                    val fragment = B as StudentOverviewFragment
                    fragment.binding.scrollViewInner.visibility = View.GONE
                    fragment.binding.shimmerStudentOverview.visibility = View.VISIBLE
                } else if (status == OverviewStates.LOADED || state.student != null) {
                    // A later state that carries the student shows it too: the notes' state may
                    // replace the overview's before this collector runs, which sees only the latest.
                    val fragment = B as StudentOverviewFragment
                    fragment.binding.scrollViewInner.visibility = View.VISIBLE
                    fragment.binding.shimmerStudentOverview.visibility = View.GONE
                    val avatarView = fragment.binding.ivAvatar
                    val highlightPickerItem = state.student
                    // The avatar view, the student's image URL and last name, and two color
                    // resources are passed to l3_2.u. A null student passes null for both fields.
                    l3_2.u(
                        avatarView,
                        highlightPickerItem?.imageUrl,
                        highlightPickerItem?.lastName,
                        R.color.tan10,
                        R.color.primaryPurple
                    )
                    fragment.binding.txtStudentName.text = highlightPickerItem?.lastName
                    fragment.binding.txtGpa.text =
                        highlightPickerItem?.gradePointAverageScore.toString()
                    val metricDetails = state.metrics
                    // Metrics reach the adapter only when the list is non-empty. An empty list
                    // shows the empty state and leaves the adapter's earlier items in place.
                    if (metricDetails.isNotEmpty()) {
                        fragment.adapter.s(metricDetails)
                        fragment.binding.rvEmptyState.visibility = View.GONE
                        fragment.binding.rvContent.visibility = View.VISIBLE
                    } else {
                        fragment.binding.rvEmptyState.visibility = View.VISIBLE
                        fragment.binding.rvContent.visibility = View.GONE
                    }
                } else {
                    val fragment = B as StudentOverviewFragment
                    // Neither loading nor loaded, and with no student: the content area is shown
                    // and the shimmer hidden, while the student and metric views keep their last
                    // values.
                    fragment.binding.scrollViewInner.visibility = View.VISIBLE
                    fragment.binding.shimmerStudentOverview.visibility = View.GONE
                }
            }
        }
    }
}
