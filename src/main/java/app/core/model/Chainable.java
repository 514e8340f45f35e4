/*
 * Both methods return a Chainable, so calls can be strung together; START is 0.
 */
package app.core.model;

import app.context.ContextKey;
import app.network.StrippedResponseElement;

public interface Chainable {
    public static final int START = 0;

    Chainable withLayout(ContextKey contextKey);

    Chainable withStyle(StrippedResponseElement responseElement);
}
