/*
 * Shows the schools menu: a list of schools bound to SchoolsMenuViewModel, a select button, a
 * subscribe-info button and a pulsing hint. createAdapter must run before setupViews, which
 * attaches the lateinit adapter to the list and would throw if it were still unset. setupViews
 * then routes combinedMediator and selection updates to SchoolsMenuObserver instances and button
 * taps to SchoolsMenuClickListener instances. bindViewModel hands the view model to the generated
 * binding. The hint pulse is considered on each resume, and onPause hides the hint and cancels the
 * animator.
 */
package com.branelor.app.main.menu.schools

import android.animation.ValueAnimator
import android.view.View

import androidx.fragment.app.n1_2
import androidx.lifecycle.Observer

import app.common.base.NavigationViewModel

import com.branelor.arviola.R

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentSchoolsMenuBinding
import databinding.SchoolsMenuBindingImpl

import utils.ChatUtils

import schoolsmenu.SchoolsMenuAdapter
import schoolsmenu.SchoolsMenuClickListener
import schoolsmenu.SchoolsMenuObserver

import coroutines.CoroutineUtils

import viewmodel.ViewModelOwnerProvider

@AndroidEntryPoint
class SchoolsMenuFragment : Hilt_SchoolsMenuFragment<FragmentSchoolsMenuBinding>() {

    /**
     * The view model is only created on the first read of viewModel, which happens in
     * createAdapter or setupViews at the latest.
     */
    private val viewModelLazy =
        CoroutineUtils.createViewModelLazy(this, SchoolsMenuViewModel::class, n1_2(15, this), ViewModelOwnerProvider(this, 5), n1_2(16, this))
    val viewModel: SchoolsMenuViewModel get() = viewModelLazy.value

    override val layoutRes: Int
        get() = R.layout.schools_menu_fragment
    override val navigationViewModel: NavigationViewModel
        get() = viewModel

    private var pulseAnimator: ValueAnimator? = null
    lateinit var adapter: SchoolsMenuAdapter

    override fun onResume() {
        super.onResume()
        maybeStartHintAnimation()
    }

    override fun onPause() {
        super.onPause()
        hideHintView()
    }

    override fun createAdapter() {
        adapter = SchoolsMenuAdapter(viewModel)
    }

    override fun setupViews() {
        binding.schoolSelectionRv.adapter = adapter
        viewModel.combinedMediator.observe(viewLifecycleOwner, Observer(SchoolsMenuObserver(this, 0)))
        binding.selectButton.setOnClickListener(SchoolsMenuClickListener(this, 0))
        binding.schoolsMenuInfoSubscribeButton.setOnClickListener(SchoolsMenuClickListener(this, 1))
        viewModel.selection.observe(viewLifecycleOwner, Observer(SchoolsMenuObserver(this, 1)))
    }

    override fun bindViewModel() {
        // Sets the binding variable, marks it dirty and schedules a rebind
        val bindingImpl = binding as SchoolsMenuBindingImpl
        bindingImpl.mSchoolsMenuViewModel = viewModel
        synchronized(bindingImpl) {
            // The OR runs under the binding's monitor so that it cannot lose a concurrent update
            // to the same flag word.
            bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 0x20L
        }
        bindingImpl.f(45)
        bindingImpl.G()
    }

    /**
     * Public, so callers other than onPause can dismiss the hint; cancel on a null animator is
     * skipped by the safe call.
     */
    fun hideHintView() {
        binding.hintTextContainer.visibility = View.GONE
        pulseAnimator?.cancel()
    }

    private fun maybeStartHintAnimation() {
        // With a default of false, the hint stays eligible on every resume until
        // subscribe_to_schools_button_tapped is stored as true.
        if (!viewModel.sharedPreferencesManager.preferences.getBoolean(
                "subscribe_to_schools_button_tapped", false
            )
        ) {
            // selection is nullable LiveData, so its current value goes through ChatUtils.isTrue
            // instead of a direct boolean check.
            if (ChatUtils.isTrue(viewModel.selection.value)) {
                pulseAnimator?.start()
            }
        }
    }
}
