package impl

import api.OfficeReader
import java.io.InputStream
import org.apache.poi.extractor.ExtractorFactory

/** Apache POI picks the extractor from the document's own format. */
class OfficeReaderImpl : OfficeReader {
    override fun read(stream: InputStream): String =
        ExtractorFactory.createExtractor(stream).use { it.text }
}
