package datasource

/** The live feed's source factory, under the name its view model takes it by. */
typealias LiveFeedPagedSourceFactory = app.paging.PagedSourceFactory
