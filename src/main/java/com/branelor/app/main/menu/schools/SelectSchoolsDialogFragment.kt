/*
 * Shows the subscribe dialog in which the user checks the schools to follow, listing them from
 * SchoolsMenuViewModel through SubscribeSchoolsAdapter. The adapter is created in onCreate, so it
 * already exists when onCreateView attaches it to the inflated list. onViewCreated wires the
 * accept button to DialogClickListener and observes schoolsLiveData for the rows. Until the
 * select_your_schools_seen preference reads true, every view creation also shows an
 * InstructionDialog built from the view model's select and customize texts.
 */
package com.branelor.app.main.menu.schools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.r_2
import androidx.fragment.app.j_2
import androidx.fragment.app.n1_2
import androidx.lifecycle.Observer

import com.branelor.arviola.R

import dagger.hilt.android.AndroidEntryPoint

import databinding.QuestionViewHolder

import com.branelor.core_ui.InstructionDialog

import listeners.DialogClickListener

import app.schools.menu.SubscribeSchoolsAdapter as SchoolsAdapter

import coroutines.CoroutineUtils

import viewmodel.ViewModelOwnerProvider

@AndroidEntryPoint
class SelectSchoolsDialogFragment : Hilt_SelectSchoolsDialogFragment() {

    private lateinit var binding: QuestionViewHolder
    lateinit var adapter: SchoolsAdapter

    private val viewModelLazy =
        CoroutineUtils.createViewModelLazy(
            this, SchoolsMenuViewModel::class, n1_2(17, this),
            ViewModelOwnerProvider(this, 6), n1_2(18, this))
    val viewModel: SchoolsMenuViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here creates it on first access, so the adapter and the dialog share
        // one instance for the fragment's life.
        adapter = SchoolsAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = r_2.q(inflater, R.layout.schools_menu_subscribe, null, false, null) as QuestionViewHolder
        binding.schoolSelectionRv.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View) {
        binding.acceptButton.setOnClickListener(DialogClickListener(1, this))
        viewModel.schoolsLiveData.observe(viewLifecycleOwner, Observer(j_2(16, this)))

        val selectYourSchoolsSeenPref =
            viewModel.sharedPreferencesManager.preferences.getBoolean(
                "select_your_schools_seen", false
            )
        // The preference defaults to false, so the instructions appear whenever the flag has never
        // been stored.
        if (!selectYourSchoolsSeenPref) {
            InstructionDialog.show(
                parentFragmentManager, viewModel.selectText.value, viewModel.customizeText.value,
                androidx.lifecycle.j_2(15, this)
            )
        }
    }

    /**
     * Every instance of this dialog uses DialogTheme in place of the default dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.DialogTheme
    }
}
