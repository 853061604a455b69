/*
 * Adapts a Retrofit call whose body is already a Flow. Successful flows pass through unchanged,
 * and errors become a flow that fails when collected.
 */
package com.cyridex.lib_network.network.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call

internal class FlowCall<T : Any>(
    private val delegate: Call<Flow<T>>
) : CallDelegate<Flow<T>, Flow<T>>(delegate) {
    override fun clone(): FlowCall<T> {
        return FlowCall(delegate.clone())
    }

    override fun wrapError(throwable: Throwable): Flow<T> {
        // The throwable is not thrown here; it surfaces only when a collector starts this cold
        // flow.
        return flow {
            throw throwable
        }
    }

    override fun wrapResult(value: Flow<T>): Flow<T> {
        return value
    }
}
