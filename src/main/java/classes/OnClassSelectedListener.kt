package classes

/** A host of the ward/class picker (`SelectWardClassFragment`), told once a ward or a class is picked. */
interface OnClassSelectedListener {
    fun onWardSelected()

    fun onClassSelected()
}
