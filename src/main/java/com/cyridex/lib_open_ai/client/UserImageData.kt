package com.cyridex.lib_open_ai.client

import android.net.Uri
import androidx.annotation.Keep
import java.util.concurrent.TimeUnit

@Keep
data class UserImageData(
    val localUri: Uri,
    val remoteUri: Uri?,
    val remoteExpiration: Long, // Timestamp of expiration of remoteUri in sec
) {

    /**
     * Treats the remote URI as expired one minute early; remoteExpiration is seconds but now must
     * be milliseconds, e.g. 1000 s expires at now ≥ 940000.
     */
    fun isExpired(now: Long): Boolean {
        // We take into account the expiration time of - 1 min
        val safeExpirationTimestamp = TimeUnit.SECONDS.toMillis(remoteExpiration) - TimeUnit.MINUTES.toMillis(1)
        return now >= safeExpirationTimestamp
    }
}
