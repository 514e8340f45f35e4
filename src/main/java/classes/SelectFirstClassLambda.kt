/*
 * Selects the first class in the shown list, discarding the result.
 */
package classes

suspend fun ClassesViewModel.selectFirstClass() {
    // first() throws NoSuchElementException while the list is empty.
    classes.value.first().let {
        selectClass(it)
    }
}
