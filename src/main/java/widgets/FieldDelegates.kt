package widgets

/** A field whose trailing icon shows only while [shouldShowIcon] says so; focus changes ask again. */
interface IconVisibilityDelegate {
    fun shouldShowIcon(): Boolean
    fun updateIcon(visible: Boolean)
}

/** A checkable field that redraws its state from [focused]; losing focus unchecks it and clears [stateDirty]. */
interface FocusStateDelegate {
    var focused: Boolean
    var stateDirty: Boolean
    fun refreshState()
    fun setChecked(checked: Boolean)
}
