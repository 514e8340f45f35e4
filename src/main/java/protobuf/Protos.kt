package protobuf

/** A deserialized declaration's metadata message. */
interface DeclarationProto

/** A deserialized enum entry's metadata message. */
interface EntryProto
