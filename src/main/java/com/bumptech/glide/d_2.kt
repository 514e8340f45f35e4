package com.bumptech.glide

/** The app's date patterns under the shrunk name: [i] gives them. */
object d_2 {
    fun i(): DatePatterns = DatePatterns
}

/** Date patterns the screens format dates with: [d] is a weekday and a time, as "Mon 5:40 PM". */
object DatePatterns {
    fun d(): String = "EEE h:mm a"

    /** A moment as servers take it: "2026-12-16T14:05:00" (an e-signature's approval time). */
    val b = "yyyy-MM-dd'T'HH:mm:ss"

    /** A day as a form's close date shows it: "Jan 31, 2027". */
    val k = "MMM d, yyyy"
}
