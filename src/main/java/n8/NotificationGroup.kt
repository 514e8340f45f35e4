package n8

/**
 * A notification group as the settings screens show and change it: the screens hand the view
 * model the same [model.Course] rows they list, so the two are one type.
 */
typealias NotificationGroup = model.Course
