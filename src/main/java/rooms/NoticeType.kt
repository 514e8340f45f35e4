package rooms

/**
 * The kind of a section of a school (organization) on the school-app side; it decides which
 * screen the section opens.
 */
enum class NoticeType {
    HOME,
    LIVE_FEED,
    NEWS,
    COMBINED_FEED,
    EVENT,
    ATHLETICS,
    STAFF,
    DINING,
    NOTIFICATIONS,
    DOCUMENTS,
    PAGES,
    FORMS,
    FORMS_V2,
    FORMSV2_DETAIL,
}
