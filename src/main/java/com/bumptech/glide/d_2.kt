package com.bumptech.glide

import app.badges.Badge
import classes.model.ClassSelection

/** The app's date patterns under the shrunk name: [i] gives them. */
object d_2 {
    fun i(): DatePatterns = DatePatterns

    /**
     * The rooms menu's class list for the entry [studentId] picked: the [classes] loaded for it,
     * each once, each with its unread count, the sum of its [badges] (a row's dot).
     */
    fun z(studentId: String, classes: List<ClassSelection>, badges: List<Badge>): List<ClassSelection> =
        classes.distinctBy { it.id }.map { c -> c.copy(badgeCount = badges.filter { it.classId == c.id }.sumOf { it.count }) }
}

/** Date patterns the screens format dates with: [d] is a weekday and a time, as "Mon 5:40 PM". */
object DatePatterns {
    fun d(): String = "EEE h:mm a"

    /** A moment as servers take it: "2026-12-16T14:05:00" (an e-signature's approval time). */
    val b = "yyyy-MM-dd'T'HH:mm:ss"

    /** A day as a form's close date shows it: "Jan 31, 2027". */
    val k = "MMM d, yyyy"
}
