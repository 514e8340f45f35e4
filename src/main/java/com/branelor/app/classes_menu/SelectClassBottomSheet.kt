package com.branelor.app.classes_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.classes.ui.ClassListAdapter
import com.branelor.arviola.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ClassesBinding

@AndroidEntryPoint
class SelectClassBottomSheet : Hilt_SelectClassBottomSheet() {

    companion object {
        /**
         * The callback is kept only in this instance's field. A sheet the system recreates starts
         * with null, until the picker gives it again. The sheet is committed after the caller's own
         * transaction (the picker shows it as its view is created).
         */
        fun show(fm: FragmentManager, onClassSelected: () -> Unit) {
            SelectClassBottomSheet().also { it.onClassSelected = onClassSelected }.show(fm, null)
        }
    }

    private lateinit var binding: ClassesBinding
    var onClassSelected: (() -> Unit)? = null
    /**
     * Scoped to the activity, so it is the same instance SelectWardClassFragment uses.
     */
    private val viewModel by activityViewModels<WardClassesViewModel>()
    private val adapter by lazy { ClassListAdapter(::onSelectClass) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it belongs in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_Menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val the = ClassesBinding.inflate(inflater, container, false)
        binding = the.apply {
            list.adapter = adapter
        }
        return the.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.root.announceForAccessibility(getString(R.string.title_classes_menu_fragment))
        // Back presses and taps outside do not dismiss the sheet.
        dialog?.setCancelable(false)

        // Tied to the view lifecycle, so no list reaches the adapter after the view is gone.
        viewModel.classesWithBadges.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
    }

    /** A tapped class becomes the selected class; the host is told and the sheet closes. */
    private fun onSelectClass(item: classmenu.ClassMenu) {
        viewModel.selectClass(item)
        onClassSelected?.invoke()
        dismiss()
    }
}
