/*
 * Gson adapter for any enum that round-trips names in lower case.
 */
package app.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/** Writes an enum as its lower-case name and reads it back whatever the case; unknown names read as null. */
class EnumTypeAdapter<T : Enum<*>> : JsonSerializer<T>, JsonDeserializer<T> {
    /**
     * For example, SOUND_ON is written as "sound_on".
     */
    override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.name.lowercase())

    /**
     * Matching ignores case, so "sound_on" and "Sound_On" both read back as SOUND_ON. A type with
     * no enum constants also gives null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T? =
        (typeOfT as Class<*>).enumConstants?.firstOrNull { (it as Enum<*>).name.equals(json.asString, true) } as T?
}
