package converters

/** Turns a decoded resource into what its user asked for. */
interface Converter {
    fun convert(source: Any?): Any?
}
