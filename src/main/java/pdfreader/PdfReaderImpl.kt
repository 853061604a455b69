package pdfreader

import java.io.InputStream
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.text.PDFTextStripper

/** Apache PDFBox extracts the text of every page in reading order. */
class PdfReaderImpl : DocLocalCache {
    override fun read(stream: InputStream): String =
        PDDocument.load(stream).use { PDFTextStripper().getText(it) }
}
