package javacontext

/** kotlin-reflect's descriptor of a Java class. */
typealias ContextClass = kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
