package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.arviola.R

/** Binding of fragment_select_ward_class: an empty frame behind the ward or class sheet it shows. */
class FragmentSelectWardClassBinding(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSelectWardClassBinding(inflater.inflate(R.layout.fragment_select_ward_class, parent, attachToParent))
    }
}
