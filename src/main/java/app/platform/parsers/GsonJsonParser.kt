/*
 * Adapts a Gson instance to the JsonParser interface. Serialization delegates directly. Both
 * parsing methods swallow any exception and return null, so callers see malformed input the same
 * way as a null result.
 */
package app.platform.parsers

import com.google.gson.Gson
import app.platform.parsers.JsonParser
import java.io.BufferedReader

class GsonJsonParser(private val gson: Gson) : JsonParser {

    override fun <T> toJson(obj: T): String {
        return gson.toJson(obj)
    }

    override fun <T> fromReader(reader: BufferedReader, clazz: Class<T>): T? {
        return try {
            gson.fromJson(reader, clazz)
        } catch (e: Exception) {
            null
        }
    }

    override fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(jsonString, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
