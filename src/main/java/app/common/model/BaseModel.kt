package app.common.model

/** A list item the screens tell apart by [itemId] when the list changes. */
open class BaseModel(val itemId: Long)
