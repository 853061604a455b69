/*
 * Lists lowercase file extensions without dots, grouped by the reader that handles them.
 */
package app.talmenex

/** The file extensions the document reader accepts, by reader. */
object ChatViewModel {
    fun textTypes() = listOf("txt", "md", "csv", "json", "xml", "html", "htm", "log")
    fun officeTypes() = listOf("doc", "docx", "xls", "xlsx", "ppt", "pptx")
    fun pdfTypes() = listOf("pdf")
    fun ebookTypes() = listOf("fb2")
}
