package app.core.model;

/**
 * Subtype of Chainable that adds no members of its own.
 */
public interface ChainableBuilder extends Chainable {
}
