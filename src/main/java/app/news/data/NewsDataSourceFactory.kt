package app.news.data

/** The news repository, under the name the news view model takes it by. */
typealias NewsDataSourceFactory = app.news.NewsRepository
