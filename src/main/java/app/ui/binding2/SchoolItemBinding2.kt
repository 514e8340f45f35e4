/*
 * Binds one school to a checkbox, whose checked state and label come from the school. A click
 * starts a school-selection coroutine in the view model's scope. Dirty bits are set and cleared
 * under the instance lock, and executeBindings applies only what changed.
 */
package app.ui.binding2

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.r_2
import coroutines.CoroutineUtils as CoroutineBuilders
import coroutines.CoroutineUtils
import app.schools.menu.SelectSchoolCoroutine
import app.ui.adapters.CheckBoxBindings
import app.ui.callback.OnClickHandler as Bindable
import app.ui.listener.ClickListener
import com.branelor.arviola.R
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * The layout has a single bound view, the checkbox at index 0.
 */
class SchoolItemBinding2(
    view: View
) : SchoolItemBinding(null, view, r_2.z(view, 1, null, null)[0] as MaterialCheckBox), Bindable {
    // Bit 0: school, bit 1: view model, bit 2: full rebind.
    var dirtyFlags: Long = -1
    val clickCallback: ClickListener

    init {
        checkBox.tag = null
        view.setTag(R.id.dataBinding, this)
        clickCallback = ClickListener(1, 1, this)
        invalidateAll()
    }

    override fun onClick(sourceId: Int) {
        val school = mSchool
        val viewModel = mViewModel
        // Without a view model, a click starts nothing.
        if (viewModel != null) {
            CoroutineBuilders.launch(
                CoroutineUtils.viewModelScope(viewModel),
                null,
                0,
                SelectSchoolCoroutine(viewModel, school, null),
                3
            )
        }
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val school = mSchool
        // The school's state is read only when the school changes or a full rebind is due.
        val schoolChanged = 5L and flags
        val schoolBName: String?
        val isChecked: Boolean
        if (schoolChanged != 0L && school != null) {
            schoolBName = school.name
            isChecked = school.isSelected
        } else {
            schoolBName = null
            // With no school, the box is cleared and its label set to null.
            isChecked = false
        }
        if (schoolChanged != 0L) {
            CheckBoxBindings.setChecked(checkBox, isChecked)
            com.bumptech.glide.c_2.T0(checkBox, schoolBName)
            if (r_2.O >= 4) {
                checkBox.contentDescription = schoolBName
            }
        }
        // The click listener is installed only on the full rebind that init requests.
        if (flags and 0x4L != 0L) {
            checkBox.setOnClickListener(clickCallback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun E(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }
}
