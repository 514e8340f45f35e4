package datasource

/** The stream's page-source factory under the name the stream view model imports. */
typealias StreamsDataSourceFactory = app.streams.StreamsRepository
