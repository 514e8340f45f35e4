/*
 * Defines four shared SectionKind instances, created once when the class loads.
 */
package app.main;

public final class SectionKind extends SectionKindBase {
    public static final SectionKind first = new SectionKind();
    public static final SectionKind second = new SectionKind();
    public static final SectionKind third = new SectionKind();
    public static final SectionKind fourth = new SectionKind();
}
