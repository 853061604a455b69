/*
 * Collects the text content of every element with a given tag name from an XML string, in document
 * order, using a DOM parse. The string is encoded as UTF-8 before parsing. Any failure, from
 * building the parser to malformed input, yields an empty list, so callers cannot tell an error
 * from no matches.
 */
package app.platform.parsers

import app.platform.parsers.XmlParser
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory

class XmlParserImpl : XmlParser {

    override fun parse(xml: String, tag: String): List<String> {
        return kotlin.runCatching {
            // use closes the stream even when parsing throws inside the outer runCatching.
            ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8)).use { inputStream ->
                val factory = DocumentBuilderFactory.newInstance()
                // Keep external entities out of the parse; implementations that lack a feature just skip it
                runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
                runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
                runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
                val builder = factory.newDocumentBuilder()
                val document = builder.parse(inputStream)
                val nodes = document.getElementsByTagName(tag)

                // Matches come from the whole document, nested ones included, and textContent
                // joins all descendant text: for <a><b>x</b></a> with tag "a" the result is ["x"].
                buildList {
                    for (i in 0 until nodes.length) {
                        val node = nodes.item(i)
                        add(node.textContent)
                    }
                }
            }
        }.getOrDefault(emptyList())
    }
}
