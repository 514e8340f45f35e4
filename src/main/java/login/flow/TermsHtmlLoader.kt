/*
 * Acts as a callback whose action picks the behaviour. Action 0 parses an HTML string into a
 * document, re-parses each element found for "style" into its own children, adjusts the document
 * and loads it into the fragment's terms WebView. Any other action reads an event and acts on the
 * fragment only when its content is true.
 */
package login.flow

import android.util.Base64

import androidx.navigation.o
import com.branelor.auth.login.ui.TermsOfUseFragment

import events.Event

import extensions.orFalse

import java.io.StringReader

import org.jsoup.nodes.*

import rs.C

import rs.f3_2

internal class TermsHtmlLoader(
    private val fragment: TermsOfUseFragment,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val treeBuilder: f3_2 = rs.b_2()
                val document = treeBuilder.e(StringReader(value as String), "", com.bumptech.glide.j_2(treeBuilder))
                for (element in document.Z().T("style")) {
                    val parser = yj.e_2.g(element)
                    val baseUri = element.f()
                    val nodes = (parser.C as f3_2).f(element, baseUri, parser).toTypedArray()
                    val childList = element.n()
                    // Moves each parsed node under the style element
                    for (node in nodes) {
                        node.A?.B(node)
                        node.A = element
                        childList.add(node)
                        node.B = childList.size - 1
                    }
                }
                document.X().S("c20")
                document.X().S("c22")
                val html = document.N()
                val htmlBytes = html.toByteArray(Charsets.UTF_8)
                // Base64 keeps characters such as # and % in the HTML from being read as URL
                // syntax by loadData. The MIME type's charset makes the WebView decode the bytes
                // as UTF-8.
                fragment.binding.termsWebView.loadData(Base64.encodeToString(htmlBytes, 1), "text/html; charset=utf-8", "base64")
            }
            else -> {
                // Null or false content skips the call.
                if (((value as Event<*>).getContentIfNotHandled() as Boolean?).orFalse()) {
                    com.bumptech.glide.e_2.A(fragment).o()
                }
            }
        }
    }
}
