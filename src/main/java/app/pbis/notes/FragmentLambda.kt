/*
 * Supplies a value when invoked for a StudentNotesFragment: index 0 builds a new NoteAdapter on
 * the fragment's behaviorViewModel, and any other index returns its required parent fragment.
 */
package app.pbis.notes

import com.branelor.pbis.behavior.StudentNotesFragment

class FragmentLambda(
    private val fragment: StudentNotesFragment,
    private val index: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            0 -> NoteAdapter(fragment.behaviorViewModel)
            else -> fragment.requireParentFragment()
        }
    }
}
