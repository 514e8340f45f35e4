package com.branelor.attachments

import android.view.View
import androidx.navigation.findNavController

/** The viewer toolbar's back arrow: leaves the viewer for the screen it was opened from. */
class NavigationClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.findNavController().navigateUp()
    }
}
