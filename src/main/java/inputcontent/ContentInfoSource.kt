package inputcontent

import android.content.ClipDescription
import android.net.Uri

/** The content a keyboard commits (its URI, description and referrer), as an input connection reads it. */
interface ContentInfoSource {
    fun getData(): Any?
    fun getUri(): Uri?
    fun getDescription(): ClipDescription?
    fun requestPermission()
    fun getReferrer(): Uri?
}
