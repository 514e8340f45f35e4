package com.bumptech.glide

/** The app's date patterns under the shrunk name: [i] gives them. */
object d_2 {
    fun i(): DatePatterns = DatePatterns
}

/** Date patterns the screens format dates with: [d] is a weekday and a time, as "Mon 5:40 PM". */
object DatePatterns {
    fun d(): String = "EEE h:mm a"
}
