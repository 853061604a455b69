/*
 * Exposes ad impression reporting and ad selection as future-returning calls. The companion's
 * create2 wraps the service handle in Api33Ext4JavaImpl. Each override runs one service call
 * inside the block passed to the scope's b, then returns c() of that result as the future, so the
 * caller gets the future back without waiting for the call to finish.
 */
package ads.adselection

import D3.c
import android.content.Context
import k.b0_2
import k.u_2
import ng.t0_2
import ql.Q_2
import ql.b
import ql.i0_2
import t3.a_2
import t3.v_2
import t3.w_2
import t3.x_2

abstract class AdSelectionFutures {

    companion object {

        // Returns null when the ad selection service is not available on this device.
        @JvmStatic
        fun create2(context: Context): AdSelectionFutures? =
            v_2.a.a(context)?.let { Api33Ext4JavaImpl(it) }

    }

    class Api33Ext4JavaImpl(
        private val service: v_2?
    ) : AdSelectionFutures() {

        @b0_2("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        @u_2
        override fun reportImpression(
            reportImpressionRequest: x_2
        ): t0_2<Unit> {
            val scope =
                Q_2.a(i0_2.a())
            val deferred =
                scope.b {
                    // The !! throws inside the block if this impl was built with a null service;
                    // create2 only ever passes a non-null one.
                    service!!.b(reportImpressionRequest)
                }
            return deferred.c()
        }

        @b0_2("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        @u_2
        override fun selectAds(adSelectionConfig: a_2): t0_2<w_2> {
            val scope =
                Q_2.a(i0_2.a())
            val deferred =
                scope.b {
                    service!!.c(adSelectionConfig)
                }
            return deferred.c()
        }

    }

    @b0_2("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun reportImpression(reportImpressionRequest: x_2): t0_2<Unit>

    @b0_2("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun selectAds(adSelectionConfig: a_2): t0_2<w_2>
}
