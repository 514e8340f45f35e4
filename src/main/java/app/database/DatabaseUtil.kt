package app.database

import java.util.concurrent.atomic.AtomicReference

/**
 * One app-wide holder: [instance] is the single holder and [reference] the object it keeps, read
 * afresh on every call by `ChatLambdaFactory`'s provider 26. Nothing in the app sets it yet, so that
 * provider gives null until something does.
 */
class DatabaseUtil private constructor() {
    val reference = AtomicReference<Any?>()

    companion object {
        val instance = DatabaseUtil()
    }
}
