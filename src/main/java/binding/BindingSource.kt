package binding

/** The source side of a two-way link that a holder of kind 21 keeps; only its type is read. */
interface BindingSource

/** The target side of a two-way link that a holder of kind 21 keeps; only its type is read. */
interface BindingTarget
