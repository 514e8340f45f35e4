package app.mapping

import app.classinfo.ClassInfoUI
import app.classinfo.api.ClassInfoDTO
import app.staff.data.StaffMemberDTO
import com.branelor.app.submit_assignment.TeacherUI
import com.branelor.media.staff.ui.model.StaffMemberUI
import extensions.orZero

/**
 * Maps a section's server models to what its screen shows; [kind] is the number the container
 * builds it with (1: the staff directory).
 */
class ResponseMapper(val kind: Int) {
    /** A staff member with every missing text as "", the name as "first last". */
    fun toStaffMember(dto: StaffMemberDTO) = StaffMemberUI(
        id = dto.id.orZero(),
        name = listOfNotNull(dto.firstName, dto.lastName).joinToString(" "),
        title = dto.title.orEmpty(),
        email = dto.email.orEmpty(),
        phone = dto.phone.orEmpty(),
        avatar = dto.avatar.orEmpty(),
        department = dto.department.orEmpty(),
    )

    // The class information page (kind 13).

    /** A class's information page with every missing text as "". */
    fun toClassInfo(dto: ClassInfoDTO) = ClassInfoUI(
        id = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        description = dto.description.orEmpty(),
        room = dto.room.orEmpty(),
        schedule = dto.schedule.orEmpty(),
        teachers = dto.teachers.orEmpty().map {
            TeacherUI(it.id.orEmpty(), it.firstName.orEmpty(), it.lastName.orEmpty(), it.avatarUrl.orEmpty(), it.id.orEmpty())
        },
    )
}
