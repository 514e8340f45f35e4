package assignments

/** The classwork list's page-source factory under the name the classwork view model imports. */
typealias AssignmentsDataSourceFactory = app.classwork.ClassworkRepository
