/*
 * Renders the class page from one state flow: each state shows at most one of the progress bar,
 * the error group or the content, and a loaded page fills the text views. The retry button asks
 * the view model to load the selected class again.
 */
package com.branelor.rooms.class_info.ui

import android.view.View
import androidx.fragment.app.viewModels
import app.common.base.NavigationViewModel
import app.result.ChatResultState
import com.branelor.arviola.R
import databinding.ClassInfoFragmentBinding
import extensions.collectWithLifecycle

/**
 * The class information screen: the selected class's name, room, schedule, description and
 * teachers as the server holds them; a failed load shows the server's message with a retry.
 */
class ClassInfoFragment : Hilt_ClassInfoFragment<ClassInfoFragmentBinding>() {

    private val viewModel: ClassInfoViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.class_info_fragment

    override fun getBaseViewModel(): NavigationViewModel = viewModel

    override fun setupViews() {
        binding.btnRetry.setOnClickListener { viewModel.retry() }
    }

    override fun setupObservers() {
        viewModel.classInfo.collectWithLifecycle(viewLifecycleOwner) { state ->
            binding.progressBar.visibility = if (state is ChatResultState.Loading) View.VISIBLE else View.GONE
            binding.errorGroup.visibility = if (state is ChatResultState.ChatError) View.VISIBLE else View.GONE
            // This is set on every state, not only on errors; the hidden error group keeps it out
            // of sight.
            binding.tvError.text = state.message ?: getString(R.string.class_info_error)
            // Null for loading and error states, so the content stays hidden until a page arrives.
            val info = (state as? ChatResultState.ChatLoaded)?.data
            binding.content.visibility = if (info != null) View.VISIBLE else View.GONE
            if (info != null) {
                binding.tvName.text = info.name
                binding.tvRoom.text = getString(R.string.class_info_room, info.room)
                binding.tvSchedule.text = getString(R.string.class_info_schedule, info.schedule)
                binding.tvDescription.text = info.description
                // One teacher per line, by full name; an empty teacher list gives empty text.
                binding.tvTeachers.text = info.teachers.joinToString("\n") { it.fullName }
            }
        }
    }
}
