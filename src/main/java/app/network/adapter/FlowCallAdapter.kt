/*
 * Adapter that wraps each call whose body is a Flow in a FlowCall, so the service method still
 * returns a Call.
 */
package app.network.adapter

import app.network.call.FlowCall
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.Call

internal class FlowCallAdapter<T>(
    responseType: Type,
) : BaseCallAdapter<Flow<T>, Call<Flow<T>>>(responseType) {

    override fun adapt(call: Call<Flow<T>>): Call<Flow<T>> {
        return FlowCall(call)
    }
}
