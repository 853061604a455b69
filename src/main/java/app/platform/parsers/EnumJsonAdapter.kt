/*
 * Converts enum values to and from JSON strings without regard to case. Reading uppercases the
 * incoming string with the root locale and looks it up by constant name on the enum class loaded
 * from the target type's name. Writing emits the constant's name in lowercase.
 */
package app.platform.parsers

import Kh.j_2
import Kh.k_2
import Kh.l_2
import Kh.n_2
import Kh.p_2
import Kh.r_2
import Kh.s_2
import Kh.t_2
import java.lang.reflect.Type
import java.util.Locale

class EnumJsonAdapter : t_2<Enum<*>>, k_2<Enum<*>> {

    override fun a(json: l_2?, typeOfT: Type, context: j_2): Enum<*>? {
        if (json == null || json.Z()) return null
        if (!json.c0() || !json.H().o0()) throw p_2("Expecting a String JsonPrimitive, getting $json")

        return try {
            val enumClass = Class.forName(typeOfT.typeName) as Class<out Enum<*>>
            // Example: "active" resolves to ACTIVE; an unknown name makes valueOf throw
            // IllegalArgumentException, which the catch below does not handle.
            java.lang.Enum.valueOf(enumClass, json.U().uppercase(Locale.ROOT))
        } catch (e: ClassNotFoundException) {
            throw p_2(e)
        }
    }

    override fun b(value: Enum<*>?, typeOfSrc: Type, context: s_2): l_2 {
        // Locale.ROOT keeps the case mapping independent of the device locale, so ACTIVE is always
        // written as "active".
        return if (value == null) n_2.a else r_2(value.name.lowercase(Locale.ROOT))
    }
}
