package school

/** The school-app repository under the name the messaging service injects. */
typealias SchoolApplicationRepository = je.ApiService
