package di

/** A participant cap read from the school's settings counts only when it is above zero. */
fun Int.isValidMaxParticipants(): Boolean = this > 0
