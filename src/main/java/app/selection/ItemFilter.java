/*
 * SelectionRule whose filter reduces items to a set under FilterOptions.
 */
package app.selection;

import java.util.Collection;
import java.util.Set;

import options.FilterOptions;

public interface ItemFilter extends SelectionRule {
    Set filter(Collection items, FilterOptions options);
}
