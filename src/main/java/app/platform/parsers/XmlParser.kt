/*
 * Contract that extracts all text values of one XML tag.
 */
package app.platform.parsers

/** The text of every element named [tag] in an XML document (implemented by [XmlParserImpl]). */
interface XmlParser {
    fun parse(xml: String, tag: String): List<String>
}
