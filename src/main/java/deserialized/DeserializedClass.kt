package deserialized

import deserialization.MemberLoader

/** kotlin-reflect's DeserializedClassDescriptor, declared with only what the switch class reads. */
interface DeserializedClass {
    val context: MemberLoader.Context
    val container: Any?
}
