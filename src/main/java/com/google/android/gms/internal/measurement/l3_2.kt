package com.google.android.gms.internal.measurement

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.w_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.Flow
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 * OkHttp's WebSocketListener under the name the shrunk code uses, with each callback passed on
 * under its short name, plus the view binding adapters the binding classes call on this name.
 */
abstract class l3_2 : WebSocketListener() {
    /** A binary message arrived. */
    abstract fun A(webSocket: WebSocket, bytes: ByteString)

    /** A text message arrived. */
    abstract fun B(webSocket: WebSocket, text: String)

    /** The socket opened; [response] is the server's upgrade response. */
    abstract fun C(webSocket: WebSocket, response: Response)

    /** The server asked to close with [code] and [reason]. */
    abstract fun y(webSocket: WebSocket, code: Int, reason: String)

    /** The socket failed with [t]. */
    abstract fun z(webSocket: WebSocket, t: Throwable)

    /** Both sides have closed the socket. */
    abstract fun x(webSocket: WebSocket, reason: String)

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) = A(webSocket, bytes)

    override fun onMessage(webSocket: WebSocket, text: String) = B(webSocket, text)

    override fun onOpen(webSocket: WebSocket, response: Response) = C(webSocket, response)

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = y(webSocket, code, reason)

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = z(webSocket, t)

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = x(webSocket, reason)

    companion object {
        /** Shows [label] on [view], followed by [comment] when there is one. */
        @JvmStatic
        fun E(view: android.widget.TextView, label: String, comment: String) {
            view.text = if (comment.isEmpty()) label else "$label: $comment"
        }

        /** The paging meta of a list page: [meta]'s counts, else the asked-for [page] with [itemCount] items. */
        @JvmStatic
        fun e(meta: com.branelor.api.models.MetaResponse?, itemCount: Int, page: Int) =
            com.branelor.api.models.PagingMeta.of(meta, itemCount, page)

        /** Binds [flow] to field [localFieldId] of [binding]: each value it emits rebinds the views. */
        @JvmStatic
        fun F(binding: ViewDataBinding, localFieldId: Int, flow: Flow<*>?): Boolean =
            w_2.register(binding, localFieldId, flow)

        /** Shows [view] when [visible] is true; hides it (GONE) when it is false or null. */
        @JvmStatic
        fun r(view: View, visible: Boolean?) {
            view.visibility = if (visible == true) View.VISIBLE else View.GONE
        }

        /** Sets the pull-to-refresh listener of [layout]. */
        @JvmStatic
        fun w(layout: SwipeRefreshLayout, listener: SwipeRefreshLayout.OnRefreshListener?) {
            layout.setOnRefreshListener(listener)
        }

        /**
         * Loads the avatar at [url] into [view], cropped to a circle. Until it loads, or when
         * there is no picture, [placeholder] shows; without one, the initials of [name] are drawn
         * on a circle of colour resource [backgroundColor] in colour resource [fontColor] (white
         * when not given). With neither a placeholder nor a background, nothing shows in its place.
         */
        @JvmStatic
        fun t(
            view: ImageView,
            url: String?,
            name: String?,
            placeholder: Drawable?,
            backgroundColor: Int?,
            fontColor: Int?
        ) {
            val context = view.context
            val stand = placeholder ?: if (backgroundColor != null && backgroundColor != 0) {
                InitialsDrawable(
                    initials(name),
                    ContextCompat.getColor(context, backgroundColor),
                    if (fontColor != null && fontColor != 0) ContextCompat.getColor(context, fontColor) else Color.WHITE
                )
            } else {
                null
            }
            Glide.with(view).load(url).circleCrop().placeholder(stand).error(stand).into(view)
        }

        /** [t] without a placeholder drawable. */
        @JvmStatic
        fun u(view: ImageView, url: String?, name: String?, backgroundColor: Int?, fontColor: Int?) =
            t(view, url, name, null, backgroundColor, fontColor)

        /** First letters of the first two words of [name], upper-cased: "ann lee" gives "AL". */
        private fun initials(name: String?): String =
            name.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() }
    }

    /** A filled circle with [text] centred on it. */
    private class InitialsDrawable(private val text: String, fill: Int, ink: Int) : Drawable() {
        private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = fill }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ink
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val box = bounds
            canvas.drawOval(RectF(box), fillPaint)
            textPaint.textSize = box.height() * 0.4f
            val baseline = box.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, box.exactCenterX(), baseline, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            fillPaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            fillPaint.colorFilter = colorFilter
            textPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
