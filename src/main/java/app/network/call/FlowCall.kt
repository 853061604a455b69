/*
 * Wraps a Retrofit call whose body is already a Flow, passing successful values through unchanged.
 */
package app.network.call

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call

class FlowCall<T>(private val delegate: Call<Flow<T>>) :
    DelegatingCallAdapter<Flow<T>, Flow<T>>(delegate) {

    public override fun clone(): FlowCall<T> =
        FlowCall(delegate.clone())

    /**
     * The error is rethrown only when a collector starts this flow, not when it is created.
     */
    override fun wrapError(throwable: Throwable): Flow<T> = flow<T> { throw throwable }

    override fun adaptSuccess(value: Flow<T>): Flow<T> = value
}
