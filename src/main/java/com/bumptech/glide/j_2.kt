package com.bumptech.glide

import org.jsoup.parser.Parser
import rs.f3_2

/** jsoup's Parser for a tree builder, under the shrunk code's name: an HTML parser. */
fun j_2(treeBuilder: f3_2): Parser = Parser.htmlParser()
