/*
 * Shared adapter base that reports to Retrofit the body type fixed at construction.
 */
package app.network.adapter

import java.lang.reflect.Type
import retrofit2.CallAdapter

internal abstract class BaseCallAdapter<R, T>(
    private val responseType: Type,
) : CallAdapter<R, T> {

    override fun responseType(): Type = responseType
}
