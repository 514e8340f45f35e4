package mappers

import classes.model.ClassSelection
import com.branelor.rooms.classes_provider.repository.models.ClassDTO

/** Turns the rooms server's classes into the entries the class menus list, sorted by their sort key. */
class ClassesMapper {
    fun map(classes: List<ClassDTO>): List<ClassSelection> = classes
        .map { ClassSelection(it.name, it.color, it.id, it.sortKey, it.teacherName, it.studentIds) }
        .sortedBy { it.sortKey }
}
