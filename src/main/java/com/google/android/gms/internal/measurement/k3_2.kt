package com.google.android.gms.internal.measurement

/** A row's click function under its shrunk name: it gets the address of the image tapped. */
typealias k3_2 = (String) -> Unit
