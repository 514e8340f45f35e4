package app.menu.model

import rooms.NoticeType

/** The school-app section that is open: its id and kind. */
data class MenuSection(val id: Long, val type: NoticeType)
