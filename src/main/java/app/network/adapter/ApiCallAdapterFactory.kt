/*
 * Routes Retrofit service methods whose declared type is Call<Result<X>> or Call<Flow<X>> to the
 * matching call adapter. Any other return shape makes get return null, so Retrofit moves on to its
 * next registered factory.
 */
package app.network.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

internal class ApiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        // A raw Call has no type argument to inspect.
        if (returnType !is ParameterizedType) {
            return null
        }

        // For Call<Result<User>>, callType is Result<User> and responseType below is User.
        val callType = getParameterUpperBound(0, returnType)
        if (callType !is ParameterizedType) {
            return null
        }

        val responseType = getParameterUpperBound(0, callType)

        // Result bodies are read as the inner type, Flow bodies as the whole wrapper type.
        return when (getRawType(callType)) {
            Result::class.java -> ResultCallAdapter<Any>(responseType)
            Flow::class.java -> FlowCallAdapter<Any>(callType)
            else -> null
        }
    }
}
