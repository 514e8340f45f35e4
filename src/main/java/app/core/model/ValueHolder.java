package app.core.model;

/**
 * Abstract base storing one value, fixed at construction, possibly null.
 */
public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }
}
