package room

/** A list as a screen's header reads it: its [items] (the header's button shows once there are any) and a [message] under the title. */
class RoomNotice(@JvmField val items: List<*>?, @JvmField val message: String?)
