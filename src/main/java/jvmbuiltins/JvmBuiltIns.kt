package jvmbuiltins

/** kotlin-reflect's JvmBuiltIns, declared with only its one-shot settings computation. */
interface JvmBuiltIns {
    var settingsComputation: (() -> Any?)?
}

/** kotlin-reflect's JvmBuiltIns.Settings. */
interface JvmBuiltInsSettings
