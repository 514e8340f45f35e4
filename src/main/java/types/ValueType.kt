package types

/** The type of a value, as a [typeinfo.TypedProvider] reports it. */
class ValueType(val name: String)
