package hg

/** Lookup that the shrunk code calls [g]: a value for a key, with a second string argument. */
interface b_2 {
    fun g(key: String?, value: String?): String?
}
