package app.menu.sections

import rooms.NoticeType

/**
 * The open section's kind (by ordinal) to the way a sections-menu form shortcut leaves it, as
 * `SectionItemBinding` numbers them: 1 to 3 the feeds, 4 a form's details, 5 the forms, 6 home,
 * 7 documents, 9 the other school-app sections, 10 the forms v2 list, 11 notifications, 12 pages.
 */
object SectionTypeMappings {
    val sectionTypeSwitchMap = IntArray(NoticeType.entries.size).also {
        it[NoticeType.LIVE_FEED.ordinal] = 1
        it[NoticeType.COMBINED_FEED.ordinal] = 2
        it[NoticeType.NEWS.ordinal] = 3
        it[NoticeType.FORMSV2_DETAIL.ordinal] = 4
        it[NoticeType.FORMS.ordinal] = 5
        it[NoticeType.HOME.ordinal] = 6
        it[NoticeType.DOCUMENTS.ordinal] = 7
        for (type in listOf(NoticeType.EVENT, NoticeType.ATHLETICS, NoticeType.STAFF, NoticeType.DINING)) it[type.ordinal] = 9
        it[NoticeType.FORMS_V2.ordinal] = 10
        it[NoticeType.NOTIFICATIONS.ordinal] = 11
        it[NoticeType.PAGES.ordinal] = 12
    }
}
