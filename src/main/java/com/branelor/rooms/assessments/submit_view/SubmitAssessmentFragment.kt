package com.branelor.rooms.assessments.submit_view

import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DropdownChoicesAdapter
import app.adapters.QuestionChoicesAdapter
import app.common.base.NavigationViewModel
import app.domain.QuestionType
import app.result.ChatResultState
import assessments.SubmitAssessmentFragmentBinding
import com.branelor.arviola.R
import com.branelor.rooms.assessments.submit_view.models.QuestionUI
import extensions.collectWithLifecycle
import viewassignment.ViewAssignmentFragmentArgs

/**
 * The take-an-assessment screen: each question with its choices (a list, or a drop-down) or a text
 * field, and a button that turns the answers in. The button is off while a text answer is too long;
 * the server's answer to the turn-in shows below the questions.
 */
class SubmitAssessmentFragment : Hilt_SubmitAssessmentFragment<SubmitAssessmentFragmentBinding>() {

    private val viewModel: SubmitAssessmentViewModel by viewModels()
    private val navArgs: ViewAssignmentFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.submit_assessment_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun setupViews() {
        binding.toolbar.title = navArgs.title
        binding.btnSubmit.setOnClickListener { viewModel.submit() }
        // A view made again (the rooms menu closed over the quiz) keeps the answers given so far.
        if (viewModel.questions.value.isEmpty()) viewModel.load(navArgs.assignmentId)
    }

    override fun setupObservers() {
        viewModel.isValid.observe(viewLifecycleOwner) { binding.btnSubmit.isEnabled = it }
        viewModel.state.collectWithLifecycle(viewLifecycleOwner) { state ->
            binding.tvMessage.text = when (state) {
                is ChatResultState.ChatError -> state.message ?: getString(R.string.assessment_error)
                is ChatResultState.ChatLoaded -> if (state.data.isNullOrEmpty()) "" else getString(R.string.assessment_turned_in)
                else -> ""
            }
            // The questions are laid out once, when they have loaded.
            if (state is ChatResultState.ChatLoaded && binding.questions.childCount == 0) showQuestions()
        }
    }

    private fun showQuestions() {
        val context = requireContext()
        for (ui in viewModel.questions.value) {
            val question = ui.question
            binding.questions.addView(TextView(context).apply { text = question.title })
            binding.questions.addView(when {
                ui is QuestionUI.QuestionTextUI -> EditText(context).apply {
                    setText(ui.answer)
                    doAfterTextChanged { viewModel.onAnswerChanged(question.id, it.toString()) }
                }
                question.type == QuestionType.QUESTION_TYPE_DROPDOWN -> Spinner(context).apply {
                    adapter = DropdownChoicesAdapter(viewModel).also { it.question = question; it.items += question.choices }
                }
                else -> RecyclerView(context).apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = QuestionChoicesAdapter(viewModel).also { it.question = question; it.submitList(question.choices) }
                }
            })
        }
    }
}
