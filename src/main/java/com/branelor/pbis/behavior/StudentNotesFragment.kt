package com.branelor.pbis.behavior

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import com.branelor.arviola.R
import databinding.StudentNotesFragmentBinding
import app.common.base.NavigationViewModel
import app.pbis.notes.NoteAdapter
import app.pbis.notes.OpenThreadEvent
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.filterIsInstance
import classes.updateSelectedClass
import models.FeatureType

class StudentNotesFragment : Hilt_StudentNotesFragment<StudentNotesFragmentBinding>() {

    private val viewModel by viewModels<BehaviorViewModel>({ requireParentFragment() })
    private val notesAdapter by lazy { NoteAdapter(behaviorViewModel) }
    /** The notes list's adapter, under the name the screens' collector reads. */
    val adapter: NoteAdapter get() = notesAdapter
    val behaviorViewModel: BehaviorViewModel get() = viewModel
    override fun provideViewModel(): NavigationViewModel = behaviorViewModel
    override fun getLayoutId(): Int = R.layout.student_notes_fragment

    override fun bindViews() {
        binding.notesList.adapter = notesAdapter
        binding.notesList.itemAnimator = DefaultItemAnimator()
    }

    override fun setupViews() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            behaviorViewModel.state.collect { notesAdapter.submitList(it.students) }
        }
        // A reply that reached the teacher's chat thread opens that thread in the class's messages.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            behaviorViewModel.events.filterIsInstance<OpenThreadEvent>().collect {
                findNavController().navigate(R.id.messages_nav_graph, bundleOf("chatThreadId" to it.thread.id))
                // The rooms menu then reads the messages as the open feature, as after its own tap.
                behaviorViewModel.classesRepository.updateSelectedClass(FeatureType.MESSAGING)
            }
        }
        // The screens' collector shows the loading and empty states and the tab's other views.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { behaviorViewModel.state.collect(androidx.databinding.t_2(14, this@StudentNotesFragment)) }
    }
}
