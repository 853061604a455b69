/*
 * Holds the app-level tracking flags and extinfo strings attached to an event.
 */
package com.cyridex.lib_facebook_capi.network.model

import androidx.annotation.Keep

@Keep
data class AppData(
    val advertiserTrackingEnabled: Boolean,
    val applicationTrackingEnabled: Boolean,
    val extinfo: List<String>
)
