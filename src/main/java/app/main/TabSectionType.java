/*
 * Defines three shared TabSectionType instances, each created once when the class first loads.
 */
package app.main;

import types.ScopeBase;

public final class TabSectionType extends ScopeBase {
    public static final TabSectionType first = new TabSectionType();
    public static final TabSectionType second = new TabSectionType();
    public static final TabSectionType third = new TabSectionType();
}
