package yj

import org.jsoup.nodes.Node
import org.jsoup.parser.Parser

/** jsoup's node helpers under the shrunk code's name. */
object e_2 {
    /** The parser of the document holding [node], or an HTML parser when it has none. */
    fun g(node: Node): Parser = node.ownerDocument()?.parser() ?: Parser.htmlParser()
}
