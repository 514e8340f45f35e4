package javamodel

/** kotlin-reflect's Java package model. */
typealias JavaPackage = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage

/** kotlin-reflect's Java type parameter model. */
typealias JavaTypeParameter = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter

/** kotlin-reflect's Java array annotation argument. */
typealias JavaArrayAnnotationArgument = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaArrayAnnotationArgument

/** kotlin-reflect's Java enum annotation argument. */
typealias JavaEnumValueAnnotationArgument =
    kotlin.reflect.jvm.internal.impl.load.java.structure.JavaEnumValueAnnotationArgument
