package app.core.model;

import app.context.ContextKey;
import app.network.StrippedResponseElement;

/**
 * The chain with no elements: removing a key from it leaves it empty, and adding an element to it
 * gives that element.
 */
public final class EmptyChainable implements Chainable {
    public static final EmptyChainable INSTANCE = new EmptyChainable();

    private EmptyChainable() {
    }

    @Override
    public Chainable withLayout(ContextKey contextKey) {
        return this;
    }

    @Override
    public Chainable withStyle(StrippedResponseElement responseElement) {
        return responseElement;
    }
}
