package typeutil

import types.SimpleType

/** kotlin-reflect's `replace` of a type's arguments; its type model is not reproduced, so it throws. */
object TypeReplacement {
    fun replace(type: SimpleType, arguments: List<*>, annotations: Any?, mask: Int): SimpleType =
        throw UnsupportedOperationException("kotlin-reflect type replacement")
}
