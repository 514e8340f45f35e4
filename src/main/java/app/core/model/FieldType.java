package app.core.model;

/**
 * Lists eleven value kinds, from scalars through lists and fragments.
 */
public enum FieldType {
    STRING,
    INT,
    LONG,
    DOUBLE,
    BOOLEAN,
    ENUM,
    OBJECT,
    LIST,
    CUSTOM,
    FRAGMENT,
    FRAGMENTS
}
