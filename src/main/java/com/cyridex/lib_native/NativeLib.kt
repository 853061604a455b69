/*
 * Loads the native library when the class initializes and exposes one native method.
 */
package com.cyridex.lib_native

class NativeLib {
    companion object {
        init {
            System.loadLibrary("lib_native")
        }
    }

    external fun getAuthHeader(method: String, path: String, body: ByteArray): String
}
