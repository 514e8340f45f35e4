package viewsupport

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/** A view's elevation, read and set through AndroidX's ViewCompat (Java callers). */
object ViewElevation {
    @JvmStatic
    fun getElevation(view: View): Float = ViewCompat.getElevation(view)

    @JvmStatic
    fun setElevation(view: View, elevation: Float) = ViewCompat.setElevation(view, elevation)
}

/** The views the support code keeps an animator for, held weakly so a dropped view can go. */
object ViewRegistry {
    @JvmField
    val views = WeakHashMap<View, ViewPropertyAnimatorCompat>()
}
