package androidx.databinding

/** Data binding's InverseBindingListener (two-way binding's "the view changed") under the shrunk name: [i] is onChange. */
interface g_2 : InverseBindingListener {
    fun i()

    override fun onChange() = i()
}

/** Data binding's ObservableField under the name the shrunk code creates it by. */
typealias l_2 = ObservableField<Any?>
