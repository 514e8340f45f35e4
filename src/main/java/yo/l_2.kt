package yo

/** A one-argument callback under the shrunk name Java callers hold it by (Kotlin's Function1). */
interface l_2 : (Any?) -> Unit
