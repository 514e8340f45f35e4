package sheet

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The app's bottom sheet dialog: a Material one that, once expanded, closes rather than half-closes. */
class ModalSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    init {
        behavior.skipCollapsed = true
    }
}

/**
 * A bottom sheet fragment showing a [ModalSheetDialog], with the steps its screens override under
 * their short names: [n0] makes the dialog, [K] the view, [W] runs once the view exists, [V] as it goes.
 */
abstract class ModalSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = n0(savedInstanceState)

    open fun n0(savedInstanceState: Bundle?): Dialog = ModalSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        K(inflater, container)

    open fun K(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        W(view)
    }

    open fun W(view: View) {}

    override fun onDestroyView() {
        V()
        super.onDestroyView()
    }

    /** Runs as the view goes, before it is torn down. */
    open fun V() {}

    fun b0(): Bundle = requireArguments()

    fun c0(): Context = requireContext()

    /** The view's lifecycle owner. */
    fun y(): LifecycleOwner = viewLifecycleOwner
}
