package ebook

import java.io.InputStream

/** Reads an e-book's text. */
interface EbookReader {
    suspend fun read(stream: InputStream): String
}
