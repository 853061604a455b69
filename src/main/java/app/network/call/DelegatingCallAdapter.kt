/*
 * Call wrapper whose callbacks always get a successful Response holding either an adapted value or
 * a wrapped error.
 */
package app.network.call

import app.network.handler.ErrorHandler
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A Call that always succeeds with a wrapped value: a body becomes [adaptSuccess], an HTTP error
 * or a transport failure goes through [ErrorHandler] into [wrapError].
 */
abstract class DelegatingCallAdapter<R, T>(private val proxy: Call<T>) : Call<R> {
    abstract fun wrapError(throwable: Throwable): R
    abstract fun adaptSuccess(value: T): R
    abstract override fun clone(): Call<R>

    /**
     * The callback receives this wrapper as its call, not the proxied one.
     */
    override fun enqueue(callback: Callback<R>) = proxy.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Status is checked before body. For example, a 404 with a body becomes an error, and
            // a 204 without one is adapted as Unit.
            val result = when {
                // Any non-2xx reply is wrapped as an error, even if it has a body.
                !response.isSuccessful -> wrapError(ErrorHandler.fromResponse(response))
                body != null -> adaptSuccess(body)
                else -> @Suppress("UNCHECKED_CAST") adaptSuccess(Unit as T)
            }
            callback.onResponse(this@DelegatingCallAdapter, Response.success(result))
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures are mapped first; for example, ConnectException becomes
            // ReadIOException. The caller's onFailure is never used.
            callback.onResponse(this@DelegatingCallAdapter, Response.success(wrapError(ErrorHandler.map(t))))
        }
    })

    /**
     * Synchronous execution is refused; only enqueue yields results.
     */
    override fun execute(): Response<R> = throw UnsupportedOperationException("Only enqueue is supported")
    override fun isExecuted(): Boolean = proxy.isExecuted
    override fun cancel() = proxy.cancel()
    override fun isCanceled(): Boolean = proxy.isCanceled
    override fun request(): Request = proxy.request()
    override fun timeout(): Timeout = proxy.timeout()
}
