package com.cyridex.lib_open_ai.client

import androidx.annotation.Keep

/**
 * Data class to track image upload information
 */
@Keep
data class ImageUploadData(
    val localUri: android.net.Uri,
    val remoteUri: android.net.Uri?,
    val remoteExpiration: Long, // Expiration time in seconds
) {
    /**
     * Check if the remote URI is expired
     */
    fun isExpired(now: Long): Boolean {
        // remoteExpiration is in seconds while now is in milliseconds; for example, 1000 seconds
        // becomes 1,000,000 ms.
        val expirationTime = java.util.concurrent.TimeUnit.SECONDS.toMillis(remoteExpiration)
        val bufferTime = java.util.concurrent.TimeUnit.MINUTES.toMillis(1) // 1-minute buffer
        // Treats the URI as expired one minute early, so at 940,000 ms it is already expired when
        // the expiration is at 1,000,000 ms.
        return now >= (expirationTime - bufferTime)
    }
}
