package deserialization

/**
 * kotlin-reflect's DeserializationComponents, declared with only the annotation loader the switch
 * class calls.
 */
interface DeserializationComponents {
    val annotationLoader: AnnotationLoader

    /** Loads the annotations of deserialized declarations and enum entries. */
    interface AnnotationLoader {
        fun loadDeclarationAnnotations(proto: Any?, nameResolver: Any?): List<*>

        fun loadEntryAnnotations(container: Any?, proto: Any?): Iterable<*>
    }
}

/** kotlin-reflect's MemberDeserializer, declared with only its deserialization context. */
interface MemberLoader {
    val context: Context

    /** kotlin-reflect's DeserializationContext: its components and name resolver. */
    interface Context {
        val components: Any?
        val nameResolver: Any?
    }
}
