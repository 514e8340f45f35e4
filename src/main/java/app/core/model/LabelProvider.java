package app.core.model;

/**
 * Supplies two strings: a primary text and a secondary text.
 */
public interface LabelProvider {
    String getPrimaryText();

    String getSecondaryText();
}
