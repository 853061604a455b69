/*
 * Reads an FB2 book from a stream into plain text. The stream is copied to a cache file and parsed
 * with FictionBook. An author line, a title line and the body text are then appended in that
 * order. For author and title, several metadata locations are tried and the first non-blank one is
 * used.
 */
package ebook

import android.content.Context
import com.kursx.parser.fb2.FictionBook
import com.kursx.parser.fb2.Person
import com.kursx.parser.fb2.Section
import java.io.File
import java.io.InputStream

class EbookReaderImpl(appContext: Context) : EbookReader {

    private val tempDir: File = File(appContext.cacheDir, "lib_ebook_temp_files")

    init {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
    }

    override suspend fun read(stream: InputStream): String = buildString {
        // Every call writes to the same file name, so each read overwrites the previous copy.
        val tempFile = File(tempDir, "temp.txt")

        stream.use { inputStream ->
            tempFile.outputStream().use { tempOut ->
                inputStream.copyTo(tempOut)
            }
        }

        val book = FictionBook(tempFile)

        // A null list or description along the chain throws, and runCatching turns that into a
        // missing author line rather than a failed read.
        runCatching {
            book.authors.formatToString()
                ?: book.description.titleInfo.authors.formatToString()
                ?: book.description.documentInfo.authors.formatToString()
                ?: book.description.srcTitleInfo.authors.formatToString()
        }.getOrNull()?.let { appendLine(it) }

        runCatching {
            book.title.ifBlank { null }
                ?: book.description.titleInfo.bookTitle.ifBlank { null }
                ?: book.description.srcTitleInfo.bookTitle.ifBlank { null }
                ?: book.description.publishInfo.bookName.ifBlank { null }
        }.getOrNull()?.let { appendLine(it) }

        appendLine(formatSections(book.body.sections))
    }

    // Joins the text of each section followed by its nested sections
    private fun formatSections(sections: List<Section>): String =
        sections.joinToString("\n") { section ->
            section.elements.joinToString("\n") { it.text.orEmpty() } +
                formatSections(section.sections)
        }

    /**
     * Returns null when every name is missing or blank, so the elvis chain moves on to the next
     * source.
     */
    private fun List<Person>.formatToString(): String? =
        joinToString("\n") { it.fullName.orEmpty() }.ifBlank { null }
}
