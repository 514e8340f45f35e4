package app.start

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.media.ui.NewsViewHolder
import app.rooms.idleUntil
import app.start.StartApp.Companion.drawn
import app.start.StartApp.Companion.rows
import app.start.StartApp.Companion.screen
import app.start.StartApp.Companion.signedIn
import app.start.StartApp.Companion.tab
import app.start.StartApp.Companion.tap
import app.ui.binding2.NewsItemBinding
import com.branelor.app.home.combined.ui.CombinedFeedFragment
import com.branelor.app.home.ui.HomeFragment
import com.branelor.arviola.R
import com.branelor.attachments.expandable_attachment_list.ExpandableAttachmentList
import com.branelor.core_ui.customviews.ExpandableTextView
import com.branelor.media.news.ui.NewsDetailsFragment
import com.branelor.media.news.ui.NewsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer

/**
 * The news from the app's start: an article's pictures, as the stand-in serves them, drawn in its row of the news
 * section and of the home page; the combined feed's rows.
 */
@RunWith(RobolectricTestRunner::class)
class NewsFromStartTest {
    private val stub = StubServer().start()
    private val activity = signedIn(stub)

    @After
    fun tearDown() = stub.shutdown()

    /** The screen that the bottom bar's [name] opens, once its view is made. */
    private inline fun <reified F : Fragment> opened(name: String): F {
        tab(activity, name).performClick()
        idleUntil { (screen(activity) as? F)?.view != null }
        return screen(activity) as F
    }

    /** The colour drawn at [view]'s centre. */
    private fun centre(view: View): Int =
        drawn(view).getPixel(view.width / 2, view.height / 2)

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anArticlesCoverAndItsAuthorsPictureAreDrawn() {
        val list = opened<NewsFragment>("News").binding.newsList
        val row = { rows(list).map { (list.getChildViewHolder(it) as NewsViewHolder).binding }.firstOrNull { it.model?.title == "News 3" } }
        idleUntil { row()?.run { coverImage.drawable != null && authorAvatar.drawable != null } == true }
        // The stand-in's green cover (every third article) and the principal's red picture.
        assertEquals(listOf(0xFF2E7D32.toInt(), 0xFFC62828.toInt()), row()!!.run { listOf(centre(coverImage), centre(authorAvatar)) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesNewsCardShowsItsCoverAndItsTapOpensTheArticle() {
        val list = opened<HomeFragment>("Home").binding.homeCards
        val row = { rows(list).mapNotNull { it.getTag(R.id.dataBinding) as? NewsItemBinding }.firstOrNull { it.mFeed.title == "News 3" } }
        idleUntil { row()?.imageView?.drawable != null }
        assertEquals(0xFF2E7D32.toInt(), centre(row()!!.imageView))
        tap(row()!!.root)
        idleUntil { (screen(activity) as? NewsDetailsFragment)?.binding?.newsTitle?.text?.toString() == "News 3" }
    }

    @Test
    fun aCombinedFeedRowsTapExpandsItAndItsAttachmentsShowByName() {
        val list = opened<CombinedFeedFragment>("All news").binding.feedList
        val row = { rows(list).firstOrNull { it.findViewById<TextView>(R.id.feedBody).text == "Live post 20" } }
        idleUntil { row() != null }
        // Looked at right after the tap: a later page's load binds the rows again, folded.
        val post = row()!!.also { tap(it) }
        val attachments = post.findViewById<ExpandableAttachmentList>(R.id.feedAttachments)
        assertEquals(listOf(true, true, true), listOf(R.id.feedTitle, R.id.feedBody).map { post.findViewById<ExpandableTextView>(it).isExpanded } + attachments.isExpanded)
        assertEquals(listOf("F9A825.png", "1565C0.png"), (0 until attachments.childCount).map { (attachments.getChildAt(it) as TextView).text.toString() })
    }
}
