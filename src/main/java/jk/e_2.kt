package jk

import com.google.android.gms.tasks.OnSuccessListener

/** Play services' OnSuccessListener under the name the shrunk code uses: [i] gets the task result. */
interface e_2 : OnSuccessListener<Any?> {
    fun i(value: Any?)

    override fun onSuccess(result: Any?) = i(result)
}
