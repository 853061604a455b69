/*
 * Both read methods return a nullable T, so callers must handle a failed parse; writing always
 * yields a String.
 */
package app.platform.parsers

import java.io.BufferedReader

/** JSON to and from objects (implemented by [GsonJsonParser]); unparsable input reads as null. */
interface JsonParser {
    fun <T> toJson(obj: T): String

    fun <T> fromReader(reader: BufferedReader, clazz: Class<T>): T?

    fun <T> fromJson(jsonString: String, clazz: Class<T>): T?
}
