/*
 * Renders the user header from each rooms-info value. Glide loads the profile picture into the
 * image view, with an initials avatar passed through request.r. Then the name and subtitle are
 * set, and four guardian-only views are shown or hidden. A new emission cancels an unfinished
 * block, and because into targets the same image view, the newer request replaces the older one
 * there.
 */
package app.velvorio

import android.graphics.Color
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import androidx.core.content.ContextCompat
import app.common.base.DocumentUtils
import app.avatar.AvatarConfig as AvatarBuilder
import app.avatar.AvatarDrawable
import com.branelor.arviola.R
import com.branelor.classsectionmenu.VelvoRioFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import df.r
import kotlinx.coroutines.flow.collectLatest

suspend fun VelvoRioFragment.observeUserProfile() {
    viewModel.roomsInfoState.collectLatest { roomsInfo ->
        val imageView = binding.ivVelvoRioUserProfilePicture
        val url = roomsInfo.profilePictureUrl
        // The 8 dp radius rounds the loaded picture's corners, the 18 dp size sets the avatar text
        // and the 6 dp radius shapes the avatar background, each converted to pixels.
        val cornerRadius = DocumentUtils.dpToPx(8)
        val textSize = DocumentUtils.dpToPx(18)
        val radius = DocumentUtils.dpToPx(6)
        val initials = roomsInfo.initials
        // A new request is built for each emission, and transform applies df.h_2() and then
        // RoundedCorners in that order.
        val request = Glide.with(imageView.context)
            .load(url)
            .transform(df.h_2(), RoundedCorners(cornerRadius))

        // Initials drawn on a rounded purple background, used while the picture is missing
        val builder = AvatarBuilder()
        builder.textSize = textSize
        builder.color = ContextCompat.getColor(imageView.context, R.color.primaryPurple)
        val shapeRadius = radius.toFloat()
        builder.radius = shapeRadius
        // The eight floats give each of the four corners equal x and y radii, and the null inset
        // and inner radii leave the shape solid.
        builder.shape = RoundRectShape(
            floatArrayOf(
                shapeRadius, shapeRadius, shapeRadius, shapeRadius,
                shapeRadius, shapeRadius, shapeRadius, shapeRadius
            ),
            null,
            null
        )
        builder.textColor = Color.WHITE
        builder.text = initials
        request.r(AvatarDrawable(builder)).into(imageView)

        binding.tvVelvoRioUserName.text = roomsInfo.name

        binding.tvVelvoRioUserSubtitle.text = roomsInfo.subtitle
        // Only the exact lowercase role "guardian" shows the student title, both dividers and the
        // wards selector; any other role, including an empty one, hides all four.
        val isGuardian = roomsInfo.role == "guardian"
        binding.tvVelvoRioStudentTitle.visibility = if (isGuardian) View.VISIBLE else View.GONE
        binding.vDivider.visibility = if (isGuardian) View.VISIBLE else View.GONE
        binding.rvVelvoRioWardsSelector.visibility = if (isGuardian) View.VISIBLE else View.GONE
        binding.vDivider2.visibility = if (isGuardian) View.VISIBLE else View.GONE
    }
}
