/*
 * Wraps a Retrofit call so that outcomes become Kotlin Result values: success holds the body, and
 * failure holds the throwable.
 */
package app.network.call

import retrofit2.Call

class ResultCallAdapter<T>(private val delegate: Call<T>) :
    DelegatingCallAdapter<Result<T>, T>(delegate) {

    public override fun clone(): ResultCallAdapter<T> =
        ResultCallAdapter(delegate.clone())

    override fun wrapError(throwable: Throwable): Result<T> = Result.failure(throwable)

    override fun adaptSuccess(value: T): Result<T> = Result.success(value)
}
