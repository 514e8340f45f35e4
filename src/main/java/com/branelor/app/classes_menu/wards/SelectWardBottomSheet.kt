/*
 * Shows a list of wards in a sheet, backed by a SelectWardAdapter and a WardClassesViewModel
 * scoped to the activity. The picker that opens it passes a callback through show. K inflates the
 * ListBinding and attaches the adapter. W then sets the adapter again and starts observing
 * roomsInfoState.
 */
package com.branelor.app.classes_menu.wards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.e
import androidx.lifecycle.j_2
import com.branelor.app.classes_menu.WardClassesViewModel
import com.branelor.arviola.R
import observers.LambdaObserver
import app.databinding.ListBinding
import wardlist.ResourceProvider
import wardlist.SelectWardAdapter

class SelectWardBottomSheet : Hilt_SelectWardBottomSheet() {

    companion object {
        /**
         * Shows a new ward sheet; [callback] gets the ward picked in it. The sheet is committed
         * after the caller's own transaction (the picker shows it as its view is created).
         */
        fun show(fm: FragmentManager, callback: (Any?) -> Unit) {
            SelectWardBottomSheet().also { it.callback = callback }.show(fm, null)
        }
    }

    /**
     * Stays null unless something sets it; show assigns it before the sheet is shown.
     */
    var callback: ((Any?) -> Unit)? = null

    /**
     * Scoped to the activity, so this sheet reads the same roomsInfoState instance as the
     * activity's other users of WardClassesViewModel.
     */
    val viewModel: WardClassesViewModel by activityViewModels()
    /**
     * Created once, on first access, so K and W attach the same instance.
     */
    val adapter: SelectWardAdapter by lazy(j_2(13, this))
    /**
     * Set in K; reading it in W before K has run would throw.
     */
    private lateinit var binding: ListBinding

    override fun J(savedInstanceState: Bundle?) {
        super.J(savedInstanceState)
        q0(0, R.style.ThemeOverlay_Branelor_BottomSheetDialog_Menu)
    }

    override fun K(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ListBinding.inflate(inflater, container, false)
        binding.list.adapter = adapter
        return binding.root
    }

    override fun W(view: View) {
        binding.list.adapter = adapter
        // Nothing is called when I0 is null.
        I0?.setCancelable(false)

        viewModel.roomsInfoState.e(y(), LambdaObserver(2,
            ResourceProvider(this, 1)
        ))
    }

}
