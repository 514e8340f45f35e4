package app.news.model

/** A news article as the list shows it, under the name the news view model uses. */
typealias NewsItem = com.branelor.media.news.ui.model.NewsUI
