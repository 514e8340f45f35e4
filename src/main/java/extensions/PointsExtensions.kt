package extensions

/** Points as the behavior screens show them: with thousands separators, as "1,250". */
fun Int.toDisplayPoints(): String = "%,d".format(this)
