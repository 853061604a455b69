/*
 * Exposes joining and leaving custom audiences as ListenableFuture-returning calls, wrapping a
 * CustomAudienceMngr behind an abstract API. The companion create asks CustomAudienceMngr.create
 * for a manager and wraps it in Api33Ext4JavaImpl only when one is returned. Each join or leave
 * call starts a coroutine on Dispatchers.Default that forwards the request to the delegate, then
 * converts the resulting Deferred into a future for the caller.
 */
package ads.customaudience

import android.content.Context

import androidx.annotation.RequiresPermission
import k.u_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import com.google.common.util.concurrent.ListenableFuture

import app.annotations.asListenableFuture

import adservices.CustomAudienceMngr
import adservices.JoinCustomAudienceRequest
import adservices.LeaveCustomAudienceRequest

abstract class CustomAudienceFutures {

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun joinCustomAudience(
        request: JoinCustomAudienceRequest,
    ): ListenableFuture<Unit>

    @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
    abstract fun leaveCustomAudience(
        request: LeaveCustomAudienceRequest,
    ): ListenableFuture<Unit>

    class Api33Ext4JavaImpl(
        private val delegate: CustomAudienceMngr?,
    ) : CustomAudienceFutures() {

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        @u_2
        override fun joinCustomAudience(request: JoinCustomAudienceRequest): ListenableFuture<Unit> {
            // A fresh scope is built per call, so no outer lifecycle cancels it; anything the
            // delegate throws is held in the Deferred rather than thrown to the caller.
            return CoroutineScope(Dispatchers.Default).async {
                // The !! fails only if this class was built with a null delegate, which create
                // never does because let runs only on a non-null manager.
                delegate!!.joinCustomAudience(request)
            }.asListenableFuture()
        }

        @RequiresPermission("android.permission.ACCESS_ADSERVICES_CUSTOM_AUDIENCE")
        @u_2
        override fun leaveCustomAudience(request: LeaveCustomAudienceRequest): ListenableFuture<Unit> {
            return CoroutineScope(Dispatchers.Default).async {
                delegate!!.leaveCustomAudience(request)
            }.asListenableFuture()
        }
    }

    companion object {

        @JvmStatic
        fun create(context: Context): CustomAudienceFutures? {
            // Null means no manager could be created, so callers must check for null before using
            // the result.
            return CustomAudienceMngr.create(context)?.let { Api33Ext4JavaImpl(it) }
        }
    }
}
