package org.jsoup.nodes

import org.jsoup.select.Elements

/*
 * jsoup's node members under the names the shrunk code calls. The node's parent, its index among
 * its siblings and the child list are jsoup's own package-level state, so these sit in its package.
 */

/** The parent node. */
var Node.A: Node?
    get() = parentNode
    set(value) {
        parentNode = value
    }

/** The node's index among its parent's children. */
var Node.B: Int
    get() = siblingIndex
    set(value) {
        siblingIndex = value
    }

/** Takes [child] out of this node's children. */
fun Node.B(child: Node) = removeChild(child)

/** The element's own, changeable list of child nodes. */
fun Element.n(): MutableList<Node> = ensureChildNodes()

/** The node's base URI. */
fun Node.f(): String = baseUri()

/** The node as HTML, with its children. */
fun Node.N(): String = outerHtml()

/** The elements below this one that [cssQuery] matches. */
fun Element.T(cssQuery: String): Elements = select(cssQuery)

/** Removes class [className] from the element. */
fun Element.S(className: String): Element = removeClass(className)

/** The document's head. */
fun Document.Z(): Element = head()

/** The document's body. */
fun Document.X(): Element = body()
