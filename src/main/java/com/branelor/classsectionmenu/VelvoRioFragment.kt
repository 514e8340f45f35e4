/*
 * Fragment hosting the rooms menu: it inflates its binding, attaches three lazily built adapters
 * to the ward, class and feature lists, and wires click listeners on the class drop-down title,
 * its check box, the close button and the settings button. Two coroutines run on the view
 * lifecycle: one collapses the drop-down on each room state emission, and one hands the fragment
 * to StartedLifecycleCollector. updateClassDropdown keeps the title, check box, divider and class
 * list in step with one open-or-closed flag. The binding must be set by the inflating override
 * before the view setup reads it.
 */
package com.branelor.classsectionmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.arviola.R
import databinding.FragmentRoomsMenuBinding
import kotlinx.coroutines.launch
import app.velvorio.AdapterFactory
import app.velvorio.ClassAdapter
import app.velvorio.FeatureAdapter
import app.velvorio.StartedLifecycleCollector
import app.velvorio.VelvoRioClickListener
import app.velvorio.WardListAdapter

class VelvoRioFragment : Hilt_VelvoRioFragment() {

    /**
     * Assigned when the view is inflated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentRoomsMenuBinding

    val viewModel: VelvoRioViewModel by viewModels()

    /**
     * Each adapter is created on first access, during view setup, by casting the factory's result
     * to the expected type; any other type would throw ClassCastException.
     */
    val wardListAdapter by lazy { AdapterFactory(this, 2)() as WardListAdapter }
    val classAdapter by lazy { AdapterFactory(this, 1)() as ClassAdapter }
    val featureAdapter by lazy { AdapterFactory(this, 0)() as FeatureAdapter }

    override fun J(bundle: Bundle?) {
        super.J(bundle)

        // Consumes back presses while the menu is shown (its callback follows this fragment's lifecycle).
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun K(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentRoomsMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun W(view: View) {
        with(binding) {
            // Shows the current room name at once; the collector below then rewrites it through
            // updateClassDropdown(false), which falls back to the select-class text when the name
            // is empty.
            tvVelvoRioSelectClassDropdownTitle.text = viewModel.roomsState.value.name
            rvVelvoRioWardsSelector.adapter = wardListAdapter
            rvVelvoRioClassSelector.adapter = classAdapter
            rvVelvoRioClassFeatureSelector.adapter = featureAdapter
            viewLifecycleOwner.lifecycleScope.launch {
                // Each room state emission closes the drop-down and refreshes the title;
                // collection stops when the view is destroyed.
                viewModel.roomsState.collect { updateClassDropdown(false) }
            }

            // Title and icon share one listener instance, so tapping either has the same effect.
            val dropdownClickListener = VelvoRioClickListener(this@VelvoRioFragment, 0)
            tvVelvoRioSelectClassDropdownTitle.setOnClickListener(dropdownClickListener)
            cbVelvoRioSelectClassDropdownIcon.setOnClickListener(dropdownClickListener)
            fabCloseVelvoRio.setOnClickListener(VelvoRioClickListener(this@VelvoRioFragment, 1))
            btnClassSettings.setOnClickListener(VelvoRioClickListener(this@VelvoRioFragment, 2))
        }
        // The user, wards, classes and features follow the view model while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { StartedLifecycleCollector(this@VelvoRioFragment).run() }
    }

    /** Opens or closes the class drop-down, as its check box's listener calls it. */
    fun setAllSelected(showClassDropdown: Boolean) = updateClassDropdown(showClassDropdown)

    /**
     * Example: with false and an empty room name, the title falls back to the select-class text,
     * the check box is unchecked and the divider and class list are hidden; with true the title
     * always reads the select-class text and all three are shown.
     */
    fun updateClassDropdown(showClassDropdown: Boolean) {
        with(binding) {
            val dropdownTitle = when (showClassDropdown) {
                true -> this@VelvoRioFragment.getString(R.string.select_class)
                false -> viewModel.roomsState.value.name.takeIf(String::isNotEmpty)
                    ?: getString(R.string.select_class)
            }
            tvVelvoRioSelectClassDropdownTitle.text = dropdownTitle
            cbVelvoRioSelectClassDropdownIcon.isChecked = showClassDropdown
            vDivider3.isVisible = showClassDropdown
            rvVelvoRioClassSelector.isVisible = showClassDropdown
        }
    }
}
