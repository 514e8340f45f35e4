/*
 * Each page is a bare ImageView built in code, and Glide loads the page's address into it on bind.
 * The tap listener is set again on every bind, so a recycled page reports the address it currently
 * shows.
 */
package app.ui.slider

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.k3_2

/** A post's images, a page each; tapping one hands its address to [clickFunction]. */
class ImageSliderAdapter(private val context: Context, private val images: List<String>, private val clickFunction: k3_2?) :
    RecyclerView.Adapter<ImageSliderAdapter.Page>() {
    class Page(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Page(ImageView(context).apply {
        /**
         * ViewPager2 requires each page to fill the pager, hence MATCH_PARENT for both sizes.
         */
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: Page, position: Int) {
        val url = images[position]
        Glide.with(context).load(url).into(holder.image)
        // With a null clickFunction, a tap on the page does nothing.
        holder.image.setOnClickListener { clickFunction?.invoke(url) }
    }

    override fun getItemCount() = images.size
}
