package yf

/** What is stored about an event: only its size in bytes (the `ev_size` the switch lambda writes and reads). */
data class EventMeta(val size: Long)
