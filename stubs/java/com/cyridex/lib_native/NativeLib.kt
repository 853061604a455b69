package com.cyridex.lib_native

// Stands in for lib_native's NativeLib, whose native library (liblib_native.so) signs each chat
// API request and is not in the tree. This one signs with HMAC-SHA256 under the stand-in's own
// key; the stand-in server checks the signature with the same class.

import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class NativeLib {
    /** "HMAC-SHA256 <base64>" over the method, the encoded path and the body. */
    fun getAuthHeader(method: String, path: String, body: ByteArray): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY, "HmacSHA256")) }
        mac.update("$method\n$path\n".toByteArray())
        return "HMAC-SHA256 " + Base64.getEncoder().encodeToString(mac.doFinal(body))
    }

    private companion object {
        val KEY = "stand-in request signing key".toByteArray()
    }
}
