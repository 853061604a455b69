/*
 * Adapter that wraps each raw Call<T> so it is exposed as Call<Result<out T>>; the import alias
 * avoids clashing with this class's own name.
 */
package app.network.adapter

import app.network.call.ResultCallAdapter as ResultCall
import java.lang.reflect.Type
import retrofit2.Call

internal class ResultCallAdapter<T>(
    responseType: Type,
) : BaseCallAdapter<T, Call<Result<out T>>>(responseType) {

    override fun adapt(call: Call<T>): Call<Result<out T>> {
        return ResultCall(call)
    }
}
