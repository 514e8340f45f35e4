package javareflect

/** kotlin-reflect's ReflectJavaArrayAnnotationArgument, declared with only its elements. */
interface ReflectJavaArrayArgument {
    val elements: List<*>
}

/** kotlin-reflect's ReflectJavaEnumValueAnnotationArgument, declared with only its enum value. */
interface ReflectJavaEnumValueArgument {
    val value: Enum<*>
}
