package com.cyridex.feature_html_webview.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Binds to [DownloadHTMLsService] and returns its instance, or null when the service disconnects first.
 * The binding is released if the waiting coroutine is cancelled.
 */
suspend fun awaitService(context: Context): DownloadHTMLsService? = suspendCancellableCoroutine { continuation ->
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            val localService = (service as? DownloadHTMLsService.LocalBinder)?.getService()
            // Both callbacks check isActive because a continuation may be resumed only once, and
            // the second callback or a cancelled wait must not resume it again.
            if (continuation.isActive) continuation.resume(localService)
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            if (continuation.isActive) continuation.resume(null)
        }
    }

    // BIND_AUTO_CREATE starts the service if needed. A successful resume leaves the binding open,
    // so the caller owns the unbind.
    context.bindService(Intent(context, DownloadHTMLsService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    // This unbinds only when the wait is cancelled.
    continuation.invokeOnCancellation { context.unbindService(serviceConnection) }
}
