/*
 * A token is its newline-joined fields in base64url, a dot and an HMAC-SHA256 tag; open splits the
 * fields back only when the tag matches.
 */
package stubs.server

// Stands in for Google Play's signature on the tokens it hands an app (purchase and integrity
// tokens). The Play Billing and Play Integrity stand-ins seal what a token carries with Play's key;
// the stand-in server opens a token and checks that signature, as a backend checks one with Google.

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object PlaySigning {
    private val key = SecretKeySpec("play-stand-in-key".toByteArray(), "HmacSHA256")
    private val base64 = Base64.getUrlEncoder().withoutPadding()

    private fun signature(data: String) = base64.encodeToString(Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(data.toByteArray()))

    /** A token that carries [fields] and Play's signature over them. */
    fun seal(vararg fields: String): String {
        val data = base64.encodeToString(fields.joinToString("\n").toByteArray())
        return "$data.${signature(data)}"
    }

    /** The fields that [token] carries, or null when Play did not sign it. */
    fun open(token: String): List<String>? {
        val data = token.substringBefore('.')
        return if (token == "$data.${signature(data)}") String(Base64.getUrlDecoder().decode(data)).split("\n") else null
    }
}
