package com.branelor.app.submit_assignment

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** The shrunk name of [ExtendedFloatingActionButton.extend]: the button shows its label again. */
fun ExtendedFloatingActionButton.g() = extend()
