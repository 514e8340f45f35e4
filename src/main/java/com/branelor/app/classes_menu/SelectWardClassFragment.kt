/*
 * Hosts the class or ward picker as a bottom sheet and forwards the choice to the activity. The
 * "isGuardian" argument chooses the ward sheet or the class sheet. Both sheets live in the parent
 * fragment manager, so a restored one is found there and given the callback again.
 */
package com.branelor.app.classes_menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import classes.OnClassSelectedListener
import com.branelor.app.classes_menu.wards.SelectWardBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelectWardClassBinding

@AndroidEntryPoint
class SelectWardClassFragment : Hilt_SelectWardClassFragment() {

    private val viewModel by activityViewModels<WardClassesViewModel>()
    /**
     * Set only when the host activity implements the listener; otherwise selections still apply
     * but nobody is told.
     */
    private var listener: OnClassSelectedListener? = null
    private var isGuardian = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnClassSelectedListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments count as false, which shows the class sheet.
        isGuardian = arguments?.getBoolean("isGuardian", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSelectWardClassBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A fresh bottom sheet is shown each time this view is created, unless one was restored with it
     * (after a configuration change): that one is given the callback again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val restored = parentFragmentManager.fragments
        if (isGuardian) {
            // The lambda reads listener when called, so it uses whatever listener is attached
            // then.
            restored.filterIsInstance<SelectWardBottomSheet>().firstOrNull()?.let { it.callback = { listener?.onWardSelected() } }
                ?: SelectWardBottomSheet.show(parentFragmentManager) { listener?.onWardSelected() }
        } else {
            restored.filterIsInstance<SelectClassBottomSheet>().firstOrNull()?.let { it.onClassSelected = { listener?.onClassSelected() } }
                ?: SelectClassBottomSheet.show(parentFragmentManager) { listener?.onClassSelected() }
        }
    }
}
