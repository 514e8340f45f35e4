package model

/** A day's menus, as the dining list shows and selects them. */
typealias DiningDay = com.branelor.media.dining.provider.repository.remote.models.MenuResponse
