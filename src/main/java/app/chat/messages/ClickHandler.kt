/*
 * Routes clicks from many screens through one View.OnClickListener. kind picks a branch, and
 * first, second and third are cast to the objects that branch needs, so whoever builds the handler
 * must pass them in that branch's order and types, or the cast throws ClassCastException. The
 * branches edit shared view-model state: message recipients and thread state, the selected ward
 * and its classes, and form answers. Other branches only toggle views or hand work to adapters,
 * holders and request flows. Any kind other than 0 to 8 runs the note branch.
 */
package app.chat.messages

import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import athletics.AthleticsAdapter
import athletics.AthleticsViewHolder
import athleticsbinding.AthleticsItemBinding
import athletics.AthleticsScore as AthleticScore
import chat.ui.adapters.MessagesThreadAdapter2 as MessagesThreadAdapter
import chat.ui.adapters.SentMessageViewHolder
import app.chat.databinding.MessagesThreadFragmentBinding as MessagesThreadBinding
import classes.model.ClassSelection
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.MessagesThreadViewModel
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.classsectionmenu.VelvoRioViewModel
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.media.forms.ui.FormsViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.gson.internal.LinkedTreeMap
import events.Event
import expandable.ExpandableAdapter
import expandable.ExpandableViewHolder
import expandablebinding.ExpandableItemBinding
import expandablemodels.ExpandableItem
import formbuilder.FormsBuilder
import formmodels.SubmitFormRequest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lambdas.NoteClickLambda
import network.RequestFlow
import notemodels.NoteUI
import app.pbis.notes.NoteAdapter
import app.pbis.notes.NoteViewHolder
import com.branelor.media.forms_v2.details.models.Option as AnswerOption
import com.branelor.media.forms_v2.details.models.QuestionUI.SingleOptionQuestion
import com.branelor.media.forms_v2.details.models.QuestionUI.SingleSelectionQuestion
import app.forms.details.ChoiceQuestionViewHolder2 as ChoiceQuestionViewHolder
import app.forms.details.SingleSelectionViewHolder
import app.velvorio.WardListAdapter
import app.velvorio.WardViewHolder
import app.velvorio.combineStudentClasses
import app.velvorio.refreshClassList
import android.transition.TransitionManager as RecyclerViewHelper
import app.wards.Ward as WardUI

/**
 * kind holds the branch number; negative values and values above 8 reach the note branch, not an
 * error.
 */
class ClickHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : View.OnClickListener {
    /**
     * v is read only by kinds 7 and 8, which require a MaterialRadioButton; the other branches
     * ignore it, so it may be null there.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment: MessagesThreadFragment = first as MessagesThreadFragment
                val recipient: RecipientUI = second as RecipientUI
                val chip: Chip = third as Chip
                val viewModel: MessagesThreadViewModel = fragment.viewModel
                // Removes the recipient from the selected ones and deselects it
                val recipients = ArrayList<RecipientUI>()
                val selectedRecipients = viewModel.selectedRecipients
                recipients.addAll(selectedRecipients.value)
                // A recipient not in the list leaves it unchanged, but the list is still
                // reassigned and the chip is still removed.
                if (recipients.contains(recipient)) {
                    recipient.isSelected.set(false)
                    recipients.remove(recipient)
                }
                selectedRecipients.value = recipients
                // Removing one of two recipients leaves one, so findThread gets that user's id and
                // CreatingThread is passed to threadState.k; removing the last passes NewThread.
                if (selectedRecipients.value.isNotEmpty()) {
                    val userIds = selectedRecipients.value.map { it.userId }
                    viewModel.viewModelScope.launch {
                        viewModel.findThread(userIds)
                    }
                    viewModel.threadState.k(ThreadState.CreatingThread)
                } else {
                    viewModel.threadState.k(ThreadState.NewThread)
                }
                val binding: MessagesThreadBinding = fragment.binding
                binding.recipientsContainer.removeView(chip)
            }

            1 -> {
                val message: MessageUI = first as MessageUI
                val holder: SentMessageViewHolder = second as SentMessageViewHolder
                val adapter: MessagesThreadAdapter = third as MessagesThreadAdapter
                val status = message.status
                // Status 2 opens the failed-message options; statuses 0 and 1 show details, and
                // any other status does nothing.
                if (status != 2) {
                    // A sent (0) or sending (1) message shows its details; the info button only once sent.
                    if (status == 0 || status == 1) {
                        // Shows the timestamp, the seen marker and the info button of the message
                        if (message.status != 2) {
                            val binding = holder.binding
                            // The transition starts before the visibility changes so they animate;
                            // started afterwards, they would simply jump.
                            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, ChangeBounds())
                            binding.timestamp.visibility = View.VISIBLE
                            val threadAdapter = holder.adapter
                            // The seen marker appears only while the rooms-messages-seen-receipts
                            // flag is enabled.
                            if (threadAdapter.viewModel.featureFlags.isEnabled("rooms-messages-seen-receipts")) {
                                binding.messageMarker.visibility = View.VISIBLE
                            }
                            if (message.status != 1) {
                                binding.bInfo.visibility = View.VISIBLE
                            }
                            binding.j()
                            // hideDetails runs in the view model's scope, so it depends on the
                            // view model's lifetime, not the holder's.
                            threadAdapter.viewModel.viewModelScope.launch {
                                holder.hideDetails(threadAdapter)
                            }
                        }
                    }
                } else {
                    adapter.viewModel.handleAction(OpenFailedMessageOptions(message))
                }
            }

            2 -> {
                val adapter: WardListAdapter = first as WardListAdapter
                val holder: WardViewHolder = second as WardViewHolder
                val wardUI: WardUI = third as WardUI
                // A click does nothing when adapter.selectedPosition equals holder.f().
                if (adapter.selectedPosition != holder.f()) {
                    val wardId = wardUI.id
                    val viewModel: VelvoRioViewModel = adapter.viewModel
                    // The id is stored before any loading, so the check inside the coroutine can
                    // tell whether a newer click has replaced this ward.
                    viewModel.selectedWardId = wardId
                    // The old class selection and list are cleared first, so the previous ward's
                    // classes are not left showing while the new ones load.
                    viewModel.setSelectedClass(ClassSelection())
                    viewModel.setClasses(emptyList())
                    // Shows the classes already loaded for this student at once (so the list with their
                    // dots, pushed below, comes last), else loads them and has the menu's badge refresh
                    // read their unread counts; the ward becomes the student looked at (whose behavior
                    // the class side shows).
                    val cached = viewModel.classesRepository.classesByStudent[wardId]
                    cached?.let { viewModel.classesRepository.showClasses(wardId, it) }
                    val scope = viewModel.viewModelScope
                    // If ward A is clicked and then ward B, A's load finishes with selectedWardId
                    // equal to B and returns without touching the badge or the class lists.
                    scope.launch {
                        viewModel.roomsInfoRepository.selectStudent(wardId)
                        // A failed or empty load gives data of null, which becomes an empty list.
                        val classes = cached ?: viewModel.classesRepository.loadClasses(wardId, wardUI.name).data.orEmpty()
                        // Another ward picked meanwhile, or a later load overtook this one (its list isn't shown): the menu takes only the shown list.
                        if (viewModel.selectedWardId != wardId || viewModel.classesRepository.classes.value != classes) return@launch
                        if (cached == null) viewModel.badgeChannel.emit(Unit)
                        // Both child coroutines run independently of each other and end when
                        // viewModelScope is cancelled.
                        launch {
                            viewModel.combineStudentClasses(classes)
                        }
                        launch {
                            viewModel.refreshClassList(classes)
                        }
                    }
                    // emitShowFlag runs in its own coroutine, whether or not the class load is
                    // later discarded.
                    viewModel.viewModelScope.launch {
                        viewModel.emitShowFlag()
                    }
                    // Deselects the previous ward and selects the clicked one
                    val position = holder.f()
                    val previousPosition = adapter.selectedPosition
                    // A negative previous position means no ward was selected, so only the clicked
                    // row changes.
                    if (previousPosition >= 0) {
                        // If adapter.r returns null, deselection is skipped; a non-null item that
                        // is not a ward throws here.
                        val previousWard = adapter.r(previousPosition) as WardUI?
                        if (previousWard != null) {
                            previousWard.isSelected = false
                            adapter.e(adapter.selectedPosition)
                        }
                    }
                    val clickedWard = adapter.r(position) as WardUI?
                    if (clickedWard != null) {
                        clickedWard.isSelected = true
                        adapter.e(position)
                    }
                }
            }

            3 -> {
                val adapter: AthleticsAdapter = first as AthleticsAdapter
                val scoreItem: AthleticScore = second as AthleticScore
                val holder: AthleticsViewHolder = third as AthleticsViewHolder
                val recyclerView: RecyclerView? = adapter.recyclerView
                if (recyclerView != null) {
                    // Without a RecyclerView the changes apply unanimated; a null transition makes
                    // TransitionManager use its default transition.
                    RecyclerViewHelper.beginDelayedTransition(recyclerView, null)
                }
                // Expanding sets details to VISIBLE (0), lifts the two-line limit and turns the
                // arrow to 180 degrees over 300 ms; collapsing sets GONE (8), two lines and 0
                // degrees.
                scoreItem.expanded = !scoreItem.expanded
                val binding: AthleticsItemBinding = holder.binding
                binding.details.setVisibility(if (scoreItem.expanded) 0 else 8)
                binding.description.setMaxLines(if (scoreItem.expanded) Int.MAX_VALUE else 2)
                binding.arrow.animate().rotation(if (scoreItem.expanded) 180f else 0f).setDuration(300)
                    .start()
            }

            4 -> {
                val adapter: ExpandableAdapter = first as ExpandableAdapter
                val expandableItem: ExpandableItem = second as ExpandableItem
                val holder: ExpandableViewHolder = third as ExpandableViewHolder
                // The transition starts before the flag flips and the views change, so the
                // resizing of title, subtitle and details animates.
                TransitionManager.beginDelayedTransition(adapter.container)
                expandableItem.expanded = !expandableItem.expanded
                val binding: ExpandableItemBinding = holder.binding
                binding.title.setMaxLines(if (expandableItem.expanded) Int.MAX_VALUE else 2)
                binding.subtitle.setMaxLines(if (expandableItem.expanded) Int.MAX_VALUE else 2)
                binding.details.setVisibility(if (expandableItem.expanded) 0 else 8)
                binding.arrow.animate().rotation(if (expandableItem.expanded) 180f else 0f)
                    .setDuration(300).start()
            }

            5 -> {
                val saveInstance: FormsBuilder = first as FormsBuilder
                val container: LinearLayout = second as LinearLayout
                val ivExpandCollapse: ImageView = third as ImageView

                TransitionManager.beginDelayedTransition(saveInstance.container)
                // The container toggles between VISIBLE and GONE; a container that is INVISIBLE
                // counts as not visible and becomes VISIBLE.
                val isVisible = container.visibility == View.VISIBLE
                container.visibility = if (isVisible) View.GONE else View.VISIBLE
                // The checked state of the icon follows the container's visibility
                ivExpandCollapse.setImageState(
                    intArrayOf(
                        (if (container.visibility == View.VISIBLE)
                            android.R.attr.state_checked
                        else
                            -android.R.attr.state_checked)
                    ),
                    true
                )
            }

            6 -> {
                val formsFragment: FormsFragment = first as FormsFragment
                val formsBuilder: FormsBuilder = second as FormsBuilder
                val request: SubmitFormRequest = third as SubmitFormRequest
                val viewModel: FormsViewModel = formsFragment.viewModel
                val results = formsBuilder.results
                val submitFormUrl = request.submitFormUrl
                // Loading and the submit event are set before the request starts, so the screen
                // reacts even before any response.
                viewModel.isLoading.k(true)
                viewModel.submitEvent.k(Event(Any()))
                // Answers given to the same field are joined with a space
                val properties = LinkedTreeMap<String, Any>()
                for (result in results) {
                    if (result.answer.isNotEmpty()) {
                        val fieldName = result.fieldName
                        if (!properties.containsKey(fieldName)) {
                            properties[fieldName] = result.answer
                            continue
                        }
                        // The cast assumes the first stored answer for a field is a String; any
                        // other type throws here.
                        val existing = properties[fieldName] as String
                        properties[fieldName] = String.format("%s %s", existing, result.answer)
                    }
                }
                // The body is {"section": {"properties": {...}}}.
                val requestBody = LinkedTreeMap<String, Any>()
                val section = LinkedTreeMap<String, Any>()
                section["properties"] = properties
                requestBody["section"] = section
                val formsRepository = viewModel.formsRepository
                // Each value the flow emits goes to onFormSubmitted; collection stops when
                // viewModelScope is cancelled.
                RequestFlow(formsRepository, submitFormUrl, requestBody, 1).flow
                    .onEach { viewModel.onFormSubmitted(it) }
                    .launchIn(viewModel.viewModelScope)
            }

            7 -> {
                val question: SingleOptionQuestion = first as SingleOptionQuestion
                val option: AnswerOption = second as AnswerOption
                val holder: ChoiceQuestionViewHolder = third as ChoiceQuestionViewHolder

                // v must be a MaterialRadioButton, or this cast throws.
                val button: CompoundButton = v as MaterialRadioButton
                // Every option is unchecked first, so afterwards at most the clicked option is
                // checked.
                for (answerOption in question.options) {
                    answerOption.checked = false
                }
                // Clicking the already selected answer clears the selection
                val isSameAnswer = option.text == holder.binding.selectedAnswer.text.toString()
                val binding = holder.binding
                // If selectedAnswer shows Yes and the checked Yes button is clicked again, the
                // text and group are cleared. When the button belongs to radioGroup, clearCheck
                // unchecks it, so its option then stores false.
                if (isSameAnswer && button.isChecked) {
                    binding.selectedAnswer.text = ""
                    binding.radioGroup.clearCheck()
                } else {
                    binding.selectedAnswer.text = option.text
                    // Picking an answer hides a visible error and removes the container background
                    // together.
                    val errorView = binding.errorText
                    if (errorView.visibility == View.VISIBLE) {
                        errorView.visibility = View.GONE
                        binding.container.background = null
                    }
                }
                option.checked = button.isChecked
                // This runs after the option's checked flag is updated, so the holder sees the new
                // state.
                holder.onAnswerChanged(question)
            }

            8 -> {
                val holder: SingleSelectionViewHolder = first as SingleSelectionViewHolder
                val question: SingleSelectionQuestion = second as SingleSelectionQuestion
                val option: AnswerOption = third as AnswerOption

                holder.binding.errorText.visibility = View.GONE
                val button: CompoundButton = v as MaterialRadioButton
                // With no selection yet, the options are not reset, and the clicked option simply
                // takes the button's state.
                val selectedOptionId = question.selectedOptionId()
                if (selectedOptionId != null) {
                    val selectedId = selectedOptionId.toInt()
                    for (answerOption in question.options) {
                        answerOption.checked = false
                    }
                    // Clicking the already selected option clears the selection
                    if (option.id == selectedId && button.isChecked) {
                        holder.binding.radioGroup.clearCheck()
                    }
                }
                option.checked = button.isChecked
            }

            else -> {
                val adapter: NoteAdapter = first as NoteAdapter
                val note: NoteUI = second as NoteUI
                val holder: NoteViewHolder = third as NoteViewHolder

                // The adapter, note and holder pass to a NoteClickLambda, which is invoked at
                // once.
                NoteClickLambda(4, adapter, note, holder).invoke()
            }
        }
    }

}
