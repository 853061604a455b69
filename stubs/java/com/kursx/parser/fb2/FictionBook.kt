/*
 * Parses the whole file into a DOM up front and wraps direct child elements by tag. A missing
 * description, body or title-info fails at construction, while the other info blocks fail only on
 * first use.
 */
package com.kursx.parser.fb2

// Stands in for the FB2 parser library com.kursx.parser.fb2 (no registry here serves it): the
// members that ebook/EbookReaderImpl calls, read from the book's FB2 XML with the JDK's DOM parser.

import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element as Xml

private fun Xml.all(tag: String): List<Xml> =
    (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Xml>().filter { it.tagName == tag }

private fun Xml.one(tag: String): Xml? = all(tag).firstOrNull()

private fun Xml.text(tag: String): String = one(tag)?.textContent?.trim().orEmpty()

class FictionBook(file: File) {
    private val root: Xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).documentElement
    val description = Description(root.one("description")!!)
    val body = Body(root.one("body")!!)
    val authors: List<Person> get() = description.titleInfo.authors
    val title: String get() = description.titleInfo.bookTitle
}

class Description(xml: Xml) {
    val titleInfo = TitleInfo(xml.one("title-info")!!)
    val documentInfo: TitleInfo by lazy { TitleInfo(xml.one("document-info")!!) }
    val srcTitleInfo: TitleInfo by lazy { TitleInfo(xml.one("src-title-info")!!) }
    val publishInfo: PublishInfo by lazy { PublishInfo(xml.one("publish-info")!!) }
}

class TitleInfo(xml: Xml) {
    val authors: List<Person> = xml.all("author").map(::Person)
    val bookTitle: String = xml.text("book-title")
}

class PublishInfo(xml: Xml) {
    val bookName: String = xml.text("book-name")
}

class Person(xml: Xml) {
    val fullName: String? = listOf("first-name", "middle-name", "last-name").map(xml::text)
        .filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { xml.text("nickname").ifEmpty { null } }
}

class Body(xml: Xml) {
    val sections: List<Section> = xml.all("section").map(::Section)
}

class Section(xml: Xml) {
    val sections: List<Section> = xml.all("section").map(::Section)
    val elements: List<Element> = (0 until xml.childNodes.length).map { xml.childNodes.item(it) }
        .filterIsInstance<Xml>().filter { it.tagName != "section" }.map { Element(it.textContent?.trim()) }
}

class Element(val text: String?)
