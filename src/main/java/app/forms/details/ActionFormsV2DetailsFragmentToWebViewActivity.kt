/*
 * Navigation directions that carry a url and an optional title from the forms details screen to
 * the web view activity. The action id names the graph action, and the arguments bundle stores
 * both values under the keys "url" and "title". Two instances with the same url and title are
 * equal and have the same hash.
 */
package app.forms.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.arviola.R

class ActionFormsV2DetailsFragmentToWebViewActivity(

    val url: String,

    val title: String?

) : NavDirections {
  override val actionId: Int
    get() = R.id.action_formsV2DetailsFragment_to_webViewActivity

  override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", this.url)
      result.putString("title", this.title)
      return result
    }


  override fun toString(): String {
    return "ActionFormsV2DetailsFragmentToWebViewActivity(url=$url, title=$title)"
  }

  override fun hashCode(): Int {
    var result = url.hashCode()
    // A null title adds 0, so a null title and a title whose hash is 0 give the same hash but are
    // still unequal.
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionFormsV2DetailsFragmentToWebViewActivity) return false

    if (url != other.url) return false
    if (title != other.title) return false

    return true
  }
}
