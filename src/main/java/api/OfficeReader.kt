/*
 * Turns a document's byte stream into its text in one synchronous, non-suspending call.
 */
package api

import java.io.InputStream

/** Reads the text of an office document (Word, Excel, PowerPoint). */
interface OfficeReader {
    fun read(stream: InputStream): String
}
