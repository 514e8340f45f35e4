package notices

/**
 * Where a school section's notices come from, as the classwork mapping switch
 * (`app.classwork.actions.MappingLambda` 12) puts one in a list. Nothing is asked of it.
 */
interface NoticeSource
