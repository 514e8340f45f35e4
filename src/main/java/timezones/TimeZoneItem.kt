package timezones

/** A row of the time zone list, as the list's collector names it. */
typealias TimeZoneItem = app.settings.models.TimeZoneUiModel
