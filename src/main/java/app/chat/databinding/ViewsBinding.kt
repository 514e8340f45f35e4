package app.chat.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.branelor.arviola.R

/** A binding that only looks its views up: tagged on its root, with no variables and nothing to bind. */
abstract class ViewsBinding(root: View) : ViewDataBinding(null, root, 0) {
    init {
        root.setTag(R.id.dataBinding, this)
    }

    override fun executeBindings() = Unit

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun hasPendingBindings() = false

    override fun invalidateAll() = Unit
}
