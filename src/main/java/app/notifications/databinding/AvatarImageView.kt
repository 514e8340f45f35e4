package app.notifications.databinding

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** The school's avatar on the notifications screen, loaded from its URL and cropped to a circle. */
class AvatarImageView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    fun setImageUrl(url: String?) {
        Glide.with(this).load(url).circleCrop().into(this)
    }
}
