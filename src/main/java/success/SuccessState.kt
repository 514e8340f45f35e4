package success

/** A screen's update went through. */
object SuccessState
