package typeinfo

import types.ValueType

/** Something that says the type of the values it gives. */
interface TypedProvider {
    fun getType(): ValueType
}
