package resources

import android.content.Context
import com.branelor.arviola.R

/** The app's texts for view models that build their own labels. */
class ResourceProvider(val context: Context) {
    /** What the organization's schools are called in the schools menu ("Schools"). */
    fun subtitle(): String = context.getString(R.string.schools)
}
