/*
 * Returns true only when JSONObject parses the text. Empty text returns false early, and any parse
 * exception, as for "[1]", also gives false.
 */
package app.credentials

import Sj.n_2

import k.c0_2

import org.json.JSONObject

class JsonValidation {
    internal companion object {
        @n_2
        @c0_2(c0_2.a_2.LIBRARY)
        fun isValidJsonObject(jsonString: String): Boolean = if (jsonString.isEmpty()) {
            false
        } else {
            try {
                JSONObject(jsonString)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
