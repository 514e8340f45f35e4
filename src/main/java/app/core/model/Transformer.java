package app.core.model;

/**
 * Turns a ValueHolder into an arbitrary result object.
 */
public interface Transformer {
    Object transform(ValueHolder holder);
}
