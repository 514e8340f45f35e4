package mapping

/** The mapper the languages use case is built with: the app's kind-switched JSON parser. */
typealias DataMapper = app.json.ColorParser
