package fk

/** Callback pair that the shrunk code calls [e] (gives a new value) and [o] (receives one). */
interface e_2 {
    fun e(): jg.c_2

    fun o(userInfo: jg.c_2)
}
