package app

/** The school-app repository under the name the class stream imports (it asks it about permissions). */
typealias AppRepository = je.ApiService
