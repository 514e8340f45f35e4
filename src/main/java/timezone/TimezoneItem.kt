package timezone

/** A row of the time zone list, as the list's adapter names it. */
typealias TimezoneItem = app.settings.models.TimeZoneUiModel
