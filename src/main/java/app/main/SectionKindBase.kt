package app.main

/** The base of [SectionKind]'s shared instances: the code asks nothing more of it. */
abstract class SectionKindBase
