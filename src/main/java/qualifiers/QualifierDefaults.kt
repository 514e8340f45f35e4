package qualifiers

/** kotlin-reflect's default type qualifiers by element type. */
interface QualifierDefaults
