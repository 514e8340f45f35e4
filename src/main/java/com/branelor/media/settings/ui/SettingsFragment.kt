/*
 * Wires the settings screen's layout binding to its SettingsViewModel and sends the user's taps to
 * the view model or to navigation. bindEvents sets the binding's view model, observes the view
 * model's LiveData, collects its events and uiState() flows, and attaches a click listener to each
 * row. Observers and collectors are all tied to viewLifecycleOwner, so each view the fragment
 * creates gets its own set. bindVersionName puts the view model and versionName into the binding
 * on their own.
 */
package com.branelor.media.settings.ui

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.branelor.arviola.R
import app.common.base.FunctionClickListener
import app.common.base.NavigationViewModel
import extensions.collectWithLifecycle
import app.classwork.actions.FunctionObserver
import app.classwork.actions.ObserverLambdas
import app.settings.ui.SettingsClickListener
import app.settings.ui.SettingsEffectCollector
import app.settings.ui.SettingsFragmentLambda
import app.settings.ui.SettingsStateCollector
import yb.FragmentSettingsBinding

class SettingsFragment : Hilt_SettingsFragment<FragmentSettingsBinding>() {
    /**
     * viewModels() creates the view model lazily on first access and keeps the same instance for
     * this fragment across configuration changes.
     */
    val viewModel: SettingsViewModel by viewModels()

    override val baseViewModel: NavigationViewModel
        get() = viewModel

    /** [viewModel], under the name the screen's lambdas read it by. */
    val settingsViewModel: SettingsViewModel get() = viewModel

    /**
     * Must be assigned before bindVersionName reads it, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var versionName: String

    override fun getLayoutId(): Int = R.layout.settings_fragment

    override fun bindEvents() {
        binding.setViewModel(viewModel)

        // Registering against viewLifecycleOwner rather than the fragment drops these observers
        // when the view is destroyed, so a recreated view doesn't receive duplicate callbacks.
        viewModel.organizationState.observe(
            viewLifecycleOwner,
            FunctionObserver(18, SettingsFragmentLambda(this, 2))
        )

        binding.settingsToolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
        viewModel.currentSchool.observe(
            viewLifecycleOwner,
            FunctionObserver(18, SettingsFragmentLambda(this, 3))
        )
        binding.myProfile.setOnClickListener(SettingsClickListener(this, 1))
        viewModel.notificationGroups.observe(
            viewLifecycleOwner,
            FunctionObserver(18, ObserverLambdas.onNotificationGroups)
        )
        viewModel.organizationSettings.observe(
            viewLifecycleOwner,
            FunctionObserver(18, SettingsFragmentLambda(this, 4))
        )
        collectWithLifecycle(viewModel.events, viewLifecycleOwner, SettingsEffectCollector(this, null))
        collectWithLifecycle(viewModel.uiState(), viewLifecycleOwner, SettingsStateCollector(this, null))

        binding.selectSchool.setOnClickListener(FunctionClickListener(SettingsFragmentLambda(this, 5)))

        binding.selectNotifications.setOnClickListener(FunctionClickListener(SettingsFragmentLambda(this, 0)))
        binding.selectFeedback.setOnClickListener(FunctionClickListener(SettingsFragmentLambda(this, 1)))

        // The notification settings (groups, time zone, e-mail) open from their row.
        binding.notificationsSettings.setOnClickListener {
            // The action id must belong to the current destination in the navigation graph,
            // otherwise navigate throws IllegalArgumentException.
            findNavController().navigate(R.id.action_settingsFragment_to_notificationsSettingsFragment)
        }
        binding.contactSupport.setOnClickListener(SettingsClickListener(this, 2))
        binding.termsOfUse.setOnClickListener(SettingsClickListener(this, 3))
        binding.privacyPolicy.setOnClickListener(SettingsClickListener(this, 4))
        viewModel.schoolsState.observe(
            viewLifecycleOwner,
            FunctionObserver(18, ObserverLambdas.onSchools)
        )
    }

    override fun bindVersionName() {
        binding.apply {
            // The view model is set here as well as in bindEvents, so the layout's references to
            // it resolve whichever of the two methods runs.
            setViewModel(this@SettingsFragment.viewModel)
            this.versionName = this@SettingsFragment.versionName
        }
    }

    companion object {
        /** The screen's binding, for its Java collectors. */
        @JvmStatic
        fun getBinding(fragment: SettingsFragment) = fragment.binding
    }
}
