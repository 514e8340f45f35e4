package com.google.android.material.datepicker

/** MaterialPickerOnPositiveButtonClickListener under the shrunk name its Java implementers use. */
interface r_2 : MaterialPickerOnPositiveButtonClickListener<Any?>
