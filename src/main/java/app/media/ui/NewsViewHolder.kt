/*
 * Binds one nullable NewsUI into a news row. It sets the binding model, wires one click action to
 * the card and the share button, loads the author avatar and shows or hides the cover.
 */
package app.media.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.base.DocumentUtils
import app.common.base.SafeClickListener
import com.branelor.arviola.R
import com.branelor.media.news.ui.model.NewsUI
import com.bumptech.glide.Glide
import databinding.NewsItemBinding
import imageloading.AvatarRequestOptions
import transformations.CenterCropTransformation
import transformations.RoundedCornersTransformation

class NewsViewHolder(val binding: NewsItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(news: NewsUI?, action: (NewsUI?) -> Unit) {
        binding.model = news

        // The single listener captures news, so both views pass the item from this bind call to
        // action, including null.
        val clickListener = SafeClickListener { action(news) }
        binding.newsCard.setOnClickListener(clickListener)
        binding.newsShare.setOnClickListener(clickListener)

        Glide.with(binding.root.context).load(news?.author_avatar)
            .apply(AvatarRequestOptions.create())
            .error(R.drawable.ic_default_avatar)
            .into(binding.authorAvatar)

        with(binding.coverImage) {
            if (news?.cover_image.isNullOrBlank()) {
                // Clearing cancels any pending load on a recycled view, so an earlier item's cover
                // cannot appear after it has been hidden.
                Glide.with(binding.root.context).clear(binding.coverImage)
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                Glide.with(binding.root.context).load(news?.cover_image)
                    .transform(CenterCropTransformation(), RoundedCornersTransformation(
                        DocumentUtils.dpToPx(4)))
                    .into(binding.coverImage)
            }
        }
        // Applies the bindings now, so the row is filled before it is drawn.
        binding.executePendingBindings()
    }
}
