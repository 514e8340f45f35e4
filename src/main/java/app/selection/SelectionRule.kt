package app.selection

/** What a selection filter ([ItemFilter]) is: the code asks nothing more of it. */
interface SelectionRule
