package app.core.model;

/**
 * Subtype of Descriptor that declares no additional members.
 */
public interface ExtendedDescriptor extends Descriptor {
}
