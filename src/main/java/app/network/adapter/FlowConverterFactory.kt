/*
 * Retrofit converter factory that reads streamed replies line by line as server-sent events and
 * hands each payload to a delegate converter.
 */
package app.network.adapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads a Flow<T> body as server-sent events: each "data:" line is one T, read by the next
 * converter; "[DONE]" or the end of the body ends the flow.
 */
internal class FlowConverterFactory(private val delegate: Converter.Factory) : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // Returning null for other types lets Retrofit fall through to the next converter factory.
        if (getRawType(type) != Flow::class.java || type !is ParameterizedType) return null
        val itemConverter = delegate.responseBodyConverter(
            getParameterUpperBound(0, type), annotations, retrofit,
        ) ?: return null
        // The converter only builds a cold flow, so the body is read only on collection. flowOn
        // runs the blocking reads on the IO dispatcher, whatever context collects.
        return Converter<ResponseBody, Flow<Any?>> { body ->
            flow {
                // use closes the body when reading ends, stops early or throws.
                body.use {
                    val source = it.source()
                    while (!source.exhausted()) {
                        val line = source.readUtf8Line() ?: break
                        if (!line.startsWith("data:")) continue
                        // For example, the line "data: {"id":1}" yields the payload {"id":1}.
                        // Lines without the prefix, such as blank separators, were skipped above.
                        val data = line.removePrefix("data:").trim()
                        if (data == "[DONE]") break
                        emit(itemConverter.convert(data.toResponseBody()))
                    }
                }
            }.flowOn(Dispatchers.IO)
        }
    }
}
