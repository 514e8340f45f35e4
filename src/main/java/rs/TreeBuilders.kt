package rs

import java.io.Reader
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.parser.Parser

/** jsoup's tree builder under the shrunk code's name: [e] parses a whole document, [f] a fragment. */
abstract class f3_2 {
    /** The document that [input] holds, its links relative to [baseUri]. */
    fun e(input: Reader, baseUri: String, parser: Parser) = parser.parseInput(input, baseUri)

    /**
     * The nodes of the fragment that goes into [context]. The shrunk build folded the fragment's
     * text into this method, and the code no longer holds it, so the fragment is empty.
     */
    fun f(context: Element, baseUri: String, parser: Parser): List<Node> =
        parser.parseFragmentInput("", context, baseUri)
}

/** jsoup's HTML tree builder. */
class b_2 : f3_2()

/** The tree builder of a parser, under the shrunk code's name: an HTML one. */
val Parser.C: f3_2 get() = b_2()
