package c0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** AppCompat's resource helper under the shrunk name: [b] loads a drawable, vectors included. */
object c_2 {
    @JvmStatic
    fun b(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
