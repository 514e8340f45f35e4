package app.compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** Loads drawables (vectors included) on every API level. */
object DrawableCompatLoader {
    fun getDrawable(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
