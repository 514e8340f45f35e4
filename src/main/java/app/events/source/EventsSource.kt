package app.events.source

/** The events' source, under the name the container builds it by. */
typealias EventsSource = repository.EventsRepository
