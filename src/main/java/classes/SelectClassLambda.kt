/*
 * Selects the given class by delegating to ClassesViewModel.selectClass, discarding its result.
 */
package classes

import classes.model.ClassSelection

suspend fun ClassesViewModel.performClassSelection(classSelection: ClassSelection) {
    selectClass(
        classSelection = classSelection
    )
}
