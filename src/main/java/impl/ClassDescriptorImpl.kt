package impl

/**
 * kotlin-reflect's ClassDescriptorImpl, declared with only the constructor and `initialize` the
 * switch class calls. kotlin-reflect's class model is not reproduced here, so `initialize` throws.
 */
class ClassDescriptorImpl(
    val container: Any?,
    val name: Any?,
    val modality: Any?,
    val kind: Any?,
    val supertypes: Any?,
    val storage: Any?
) {
    fun initialize(memberScope: Any?, constructors: Any?, primaryConstructor: Any?): Unit =
        throw UnsupportedOperationException("kotlin-reflect class model")
}
