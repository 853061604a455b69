// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), a subscription backend not
// reachable here. User properties are kept in memory, as the SDK keeps them until it syncs.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.properties.QUserPropertyKey

class Qonversion private constructor() {
    val userProperties = mutableMapOf<QUserPropertyKey, String>()

    fun setUserProperty(key: QUserPropertyKey, value: String) { userProperties[key] = value }

    /** Play purchases are sent to Qonversion's backend when it syncs; here only the syncs are counted. */
    @Volatile var purchaseSyncs = 0
        private set
    fun syncPurchases() { purchaseSyncs++ }

    companion object {
        private val instance by lazy { Qonversion() }
        @JvmStatic fun getSharedInstance(): Qonversion = instance
    }
}
