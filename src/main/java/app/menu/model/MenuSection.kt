package app.menu.model

import rooms.NoticeType

/** The school-app section that is open: its id and kind. Each opening is a value of its own, so the shell hears a section opened again. */
class MenuSection(val id: Long, val type: NoticeType)
