package model

/**
 * A language the app can be shown in: its display [name] and its language tag [code], which is
 * also sent to the server with each request.
 */
data class Language(
    @JvmField val name: String,
    @JvmField val code: String,
)
