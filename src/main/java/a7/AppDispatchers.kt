package a7

import app.common.models.IdName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import model.Course

/**
 * The coroutine dispatchers the app's view models, repositories and data sources run their work
 * on: [io] for network and disk, [main] for the UI, [background] for other work kept off the main
 * thread. One instance is injected into each user; [DEFAULT] is the set used where none is. The
 * settings view model also maps its schools with one ([SchoolMapper]).
 */
class AppDispatchers {
    val io: CoroutineDispatcher get() = Dispatchers.IO

    val main: CoroutineDispatcher get() = Dispatchers.Main

    val background: CoroutineDispatcher get() = Dispatchers.IO

    /** [io], for callers that ask for it as a call. */
    fun io(): CoroutineDispatcher = io

    /** A school as the header row of its groups in the settings' group list. */
    fun toCourse(name: String, id: Long): Course = Course(name, id)

    /** A school as the default-school choice shows it. */
    fun selectedSchool(name: String, id: Long): IdName = IdName(name, id)

    companion object {
        @JvmField
        val DEFAULT = AppDispatchers()
    }

    // The ward and class sheets' view model takes this instance as its mapper (the container
    // passes the dispatchers there); these build the sheets' lists.

    /** The class sheet's rows: each class with the sum of its badges. */
    fun mapClassesWithBadges(
        classes: List<classes.model.ClassSelection>,
        badges: List<app.badges.Badge>,
    ): List<classmenu.ClassMenu> = classes.map { c ->
        classmenu.ClassMenu(c.id, c.className, badges.filter { it.classId == c.id }.sumOf { it.count }, c)
    }

    /** The ward sheet's rows: a guardian's wards. */
    fun mapRoomsInfo(info: app.velvorio.model.RoomsInfo): List<app.wards.Ward> = info.wards
}
