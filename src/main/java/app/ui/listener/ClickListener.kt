package app.ui.listener

import android.view.View
import app.ui.callback.OnClickHandler

/**
 * A view's click listener as data binding makes them: it hands the click to the binding's
 * [handler] with the view's [sourceId] ([kind] tells apart the listener kinds merged under this name).
 */
class ClickListener(
    @JvmField val sourceId: Int,
    @JvmField val kind: Int,
    @JvmField val handler: OnClickHandler,
) : View.OnClickListener {
    override fun onClick(view: View) {
        handler.onClick(sourceId)
    }
}
