package app.platform.parsers

import Kh.f_2
import app.platform.parsers.JsonParser
import java.io.BufferedReader

class GsonJsonParser(private val gson: f_2) : JsonParser {

    override fun <T> toJson(obj: T): String {
        return gson.D(obj)
    }

    /**
     * Any exception becomes null, so callers cannot tell unparsable input apart from a null
     * result.
     */
    override fun <T> fromReader(reader: BufferedReader, clazz: Class<T>): T? {
        return try {
            gson.o(reader, clazz)
        } catch (e: Exception) {
            null
        }
    }

    override fun <T> fromJson(jsonString: String, clazz: Class<T>): T? {
        return try {
            gson.r(jsonString, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
