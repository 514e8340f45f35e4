package jk

/** Play services' Task under the name the shrunk code uses. */
typealias n_2 = com.google.android.gms.tasks.Task<*>
