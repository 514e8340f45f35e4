package app.settings.models

/** A row of the time zone list: the zone's [name], its UTC offset as shown, and its readable tz name. */
data class TimeZoneUiModel(
    val name: String,
    val offset: String,
    val canonicalName: String,
)
